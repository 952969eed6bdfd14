/*
 * Runs as its own thread: builds a request for /v1/security/start on HttpConstant.baseUrl, sets a
 * callback that only logs the outcome, and sends a form post with the security SDK's device token
 * and the user, role, game and server fields. sendPostRequest also appends appid and channel to
 * the form. The device token is read on this thread, while the HTTP call is enqueued on OkHttp's
 * threads and the callback runs on the main thread.
 */
package com.galravex.security

import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import net.security.device.api.SecurityDevice

/**
 * 取得安全SDK的设备token，连同角色信息上报服务器
 */
class AntiPlugInStartTask(
    private val userId: String,
    private val userName: String,
    private val roleId: String,
    private val roleName: String,
    private val gameId: String,
    private val serviceId: String
) : Thread() {
    override fun run() {
        val request = object : BaseHttpRequest<ResponseBean<*>>() {
            override fun setTypeReference() = object : TypeReference<ResponseBean<*>>() {}
            override fun setBaseUrl() = HttpConstant.baseUrl
            override fun setUrl() = "/v1/security/start"
        }
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "阿里云反外挂上报设备token成功")
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "阿里云反外挂上报设备token失败")
            }
        })
        request.sendPostRequest(
            mutableMapOf(
                "deviceToken" to SecurityDevice.getInstance().deviceToken,
                "user_id" to userId,
                "user_name" to userName,
                "role_id" to roleId,
                "role_name" to roleName,
                "game_id" to gameId,
                "server_id" to serviceId
            )
        )
    }
}
