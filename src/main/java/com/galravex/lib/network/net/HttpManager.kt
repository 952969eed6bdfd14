/*
 * init builds client with 5-second connect, read and write timeouts, then derives statisClient
 * from it, so the two share those settings and the connection pool while only statisClient adds
 * StatisInterceptor. Both are lateinit, so reading either before init throws.
 */
package com.galravex.lib.network.net

import android.content.Context
import com.galravex.lib.network.common.StatisInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * OkHttp 客户端：statisClient 用于统计地址的请求，带 StatisInterceptor
 */
object HttpManager {
    @JvmStatic
    lateinit var client: OkHttpClient
        private set

    @JvmStatic
    lateinit var statisClient: OkHttpClient
        private set

    @JvmStatic
    fun init(context: Context) {
        client = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .build()
        statisClient = client.newBuilder().addInterceptor(StatisInterceptor()).build()
    }
}
