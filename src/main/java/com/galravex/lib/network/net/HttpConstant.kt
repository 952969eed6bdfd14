/*
 * Process-wide mutable settings: the two server hosts that BaseHttpRequest subclasses put before
 * their paths, a backup host and port, third-party tag constants, and SDK_* values that start
 * empty. BaseHttpRequest compares a request's host with statisticsUrl to choose its OkHttp client,
 * so both hosts should be set before any request is sent.
 */
package com.galravex.lib.network.net

/**
 * 网络请求地址与渠道配置，SDK_* 的值由 preInit 从 assets/sdk_info.txt 读入
 */
object HttpConstant {
    /**
     * 统计服务器地址，默认指向本机的替身服务器
     */
    var statisticsUrl = "http://127.0.0.1:8848"

    /**
     * SDK服务器地址（安全、支付接口）
     */
    var baseUrl = "http://localhost:8848"

    /**
     * 统计请求超时后重试的备用地址
     */
    var BACKUP_HOST = "203.0.113.10"
    var BACKUP_PORT = 10240

    var IMEI = ""

    var LAUNCH_MODEL = false

    const val TIKTOK_TRIPARTITE = "tiktok"
    const val MONITOR_TRIPARTITE = "kwai"
    const val GDT_TRIPARTITE = "gdt"

    var SDK_PACK_NAME = ""
    var SDK_CHANNEL_ID = ""
    var SDK_APPID = ""
    var SDK_SHA1Key = ""
    var SDK_PROMOTE_ID = ""
    var SDK_GAME_ID = ""
    var SDK_JL_KEY = ""
    var SDK_JL_CHANNEL = ""
    var SDK_GDT_ID = ""
    var SDK_GDT_KEY = ""
    var SDK_GDT_USERID = ""
    var SDK_KS_KEY = ""
    var SDK_KS_NAME = ""
    var SDK_KS_CHANNEL = ""
    var SDK_TRIPARTITE = ""
    var SDK_USER_PRIVACY = ""
    var SDK_RESIGN_PRIVACY = ""
    var SDK_CHILDREN_PRIVACY = ""
    var SDK_SHARE_LIST = ""
}
