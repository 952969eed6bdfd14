/*
 * Intercepts OkHttp calls carrying statistics, reading the body first so it can be saved if the
 * network fails. Unknown-host failures, and timeouts already on the backup host, save the body
 * through StatisRoomManager and rethrow. Timeouts on any other host go to the backup host and port
 * instead. All other exceptions are rethrown untouched.
 */
package com.galravex.lib.network.common

import com.galravex.lib.StatisRoomManager
import com.galravex.lib.network.net.HttpConstant

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

/**
 * Stores failed statistics requests locally (not a batch of stored rows, which stay stored) and
 * retries timed-out requests once on the backup host, keeping their scheme.
 */
class StatisInterceptor :Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val requestBody = request.body
        val buffer = Buffer()
        // The body is copied into a buffer before proceeding, so its text is at hand in the catch
        // block.
        requestBody?.writeTo(buffer)
        var charset: Charset = Charset.forName("UTF-8")
        val contentType = requestBody?.contentType()
        if (contentType != null) {
            // The charset from Content-Type wins; UTF-8 is used when there is no body or no
            // content type.
            charset = contentType.charset(Charset.defaultCharset())!!
        }
        val request_String: String = buffer.readString(charset)
        return try {
            chain.proceed(request)
        }catch (e :Exception){
            e.printStackTrace()
            if (e is UnknownHostException) {
                // Bodies containing play_game, or starting with "[" (such as a JSON array), are
                // not saved.
                if (request_String.indexOf("play_game") == -1 && !request_String.startsWith("[")) {
                    StatisRoomManager.insertInfo(request_String)
                }
                throw e
            } else if (e is SocketTimeoutException) {
                val host = request.url.host
                if (host == HttpConstant.BACKUP_HOST) {
                    if (request_String.indexOf("play_game") == -1 && !request_String.startsWith("[")) {
                        StatisRoomManager.insertInfo(request_String)
                    }
                    throw e
                } else {
                    val url: HttpUrl =
                        request.url.newBuilder().host(HttpConstant.BACKUP_HOST).port(HttpConstant.BACKUP_PORT).build()
                    // A failure of this retry escapes the catch, so its body is not saved.
                    chain.proceed(request.newBuilder().url(url).build())
                }
            } else throw e
        }
    }
}
