package com.galravex.security.permission

/**
 * 权限申请结果
 */
interface OnPermission {
    /**
     * @param isAll 是否全部授予
     */
    fun hasPermission(granted: List<String>, isAll: Boolean)

    /**
     * @param quick 是否未弹出申请就被拒绝
     */
    fun noPermission(denied: List<String>, quick: Boolean)
}
