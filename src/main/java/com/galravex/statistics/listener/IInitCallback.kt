/*
 * Lets the caller of SDK initialisation learn whether it succeeded or failed.
 */
package com.galravex.statistics.listener

/**
 * SDK初始化结果回调
 */
interface IInitCallback {
    fun initSuccess()
    fun initError()
}
