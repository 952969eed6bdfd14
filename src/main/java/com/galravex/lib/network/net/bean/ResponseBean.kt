package com.galravex.lib.network.net.bean

/**
 * 服务器返回的统一格式：code 为 ResponseErrorCode.SUCCESS 时成功
 */
class ResponseBean<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null
}
