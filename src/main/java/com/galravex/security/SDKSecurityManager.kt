/*
 * Fetches anti-cheat settings from the server, starts the SecurityDevice SDK with them, reports
 * heartbeat data and runs the privacy consent flow. All state lives in this singleton object.
 * initSecurity's response fills AliAppKey, which antiPlugInStart needs, so initSecurity's request
 * must have succeeded first or antiPlugInStart only logs and returns. initPrivacy stores a
 * PrivacyCallback that onHandlePrivacyAgree and onHandlePrivacyRefuse call later, so whichever
 * callback was set last receives every result.
 */
package com.galravex.security

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.deviceutils.GMSPUtils
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.security.bean.AlBean
import com.galravex.security.request.AppParamRequest
import com.galravex.security.request.YiDunCheckSecurityRequest
import com.galravex.security.view.PrivacyDialogActivity
import net.security.device.api.SecurityDevice

object SDKSecurityManager {
    private var YiDun_Key = ""
    private var YiDun_APPID = ""
    private var yiDunInitSuccess = false
    /**
     * Written only by initSecurity's success path; antiPlugInStart refuses to run while it is null
     * or empty.
     */
    var AliAppKey: String? = ""

    interface PrivacyCallback {
        fun agreePrivacy()
        fun refusePrivacy()
    }

    // 创建一个私有的PrivacyCallback变量
    private var privacyCallback: PrivacyCallback? = null


    // 提供一个公共的方式来获取私有变量
    fun getPrivacyCallback(): PrivacyCallback? {
        return privacyCallback
    }

    // 提供一个公共的方法来设置私有变量
    fun setPrivacyCallback(callback: PrivacyCallback?) {
        privacyCallback = callback
    }


    fun initSecurity(context: Context) {
        val request = AppParamRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<AlBean>>() {
            override fun onRequestSuccess(data: ResponseBean<AlBean>) {
                // A null data body skips everything. A switch of zero or below counts as enabled:
                // switch 0 with saf_appid "k1" stores "k1", while switch 1 only logs and keeps the
                // current key.
                data.data?.apply {
                    if (switch<= 0) {
                        if (this.saf_appid !="") {
                            AliAppKey = this.saf_appid
                            Log.e(SDKConstant.SDK_TAG, "阿里反外挂SDK参数获取成功")
                        }else{
                            Log.e(SDKConstant.SDK_TAG, "阿里反外挂SDK参数获取 为空")
                        }
                    }else{
                        Log.e(SDKConstant.SDK_TAG, "阿里反外挂SDK未开启")
                    }
                }
            }
            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "反外挂SDK参数请求失败")
            }
        })
        request.sendPostRequest()
    }

    /**
     *  阿里反外挂SDK初始化
     */
    fun antiPlugInStart(
        context: Activity,
        roleId: String,
        roleName: String,
        serviceId: String,
        gameId: String,
    ) {
        // Guard for calls made before initSecurity filled the key; SecurityDevice is not
        // initialized in that case.
        if (AliAppKey.isNullOrEmpty()) {
            Log.e(SDKConstant.SDK_TAG, "阿里云反外挂 appkey为空！")
            return
        }
        SecurityDevice.getInstance().asc(context)
        SecurityDevice.getInstance().init(context, AliAppKey, null);
        val version: String = SecurityDevice.getInstance().getVersion();
        Log.d(SDKConstant.SDK_TAG, "阿里云安全SDK Version: $version")
        // Account fields come from the login service; a null service or a null or empty value
        // becomes an empty string, so the task always gets non-null arguments.
        val bean = SDKServiceUtil.getLoginService()

        var userId = bean?.userId
        if (userId.isNullOrEmpty()) {
            userId = ""
        }
        var userName = bean?.userUserName
        if (userName.isNullOrEmpty()) {
            userName = ""
        }
        // The arguments go in a different order from this method's parameters: gameId is passed
        // before serviceId.
        AntiPlugInStartTask(userId, userName, roleId, roleName, gameId, serviceId).start()
    }

    fun yiDunMonitorStart() {
    }

    fun setRoleInfo(
        roleId:String,
        roleName:String,
        roleAccount:String,
        roleServer:String,
        serverId:Int,
        gameId:String
    ) {
    }

    fun logOutForYiDun() {
    }


    /**
     * 调取隐私权限
     */
    fun initPrivacy(context: Activity, callBack: PrivacyCallback) {

        // Stored before the branch so that onHandlePrivacyAgree and onHandlePrivacyRefuse, which
        // read this field, reach this callback later.
        privacyCallback = callBack

        val  data = GMSPUtils.getInstance(context).getString(SDKSecurityConstant.SP_PRIVACY_KEY)//获取本地保存的是否同意隐私政策
        // Only the exact string "1" counts as earlier consent. A missing or any other value opens
        // the dialog and fires no callback here, while "1" calls agreePrivacy at once without
        // showing anything.
        if ("1" != data) {
            context.startActivity(Intent(context, PrivacyDialogActivity::class.java))
        }else{
           privacyCallback?.agreePrivacy()
        }
    }

    fun onHandlePrivacyRefuse(){
        Log.e(SDKConstant.SDK_TAG, "隐私协议拒绝")
        // With no callback stored, only the log line runs; onHandlePrivacyAgree behaves the same
        // way.
        privacyCallback?.refusePrivacy()
    }

    fun onHandlePrivacyAgree(){
        privacyCallback?.agreePrivacy()
        Log.e(SDKConstant.SDK_TAG, "隐私协议同意")
    }

    fun postEncryptionDataCheck(encryptionData : String){
        GMLogUtils.d(SDKConstant.SDK_TAG,  "YiDun postEncryptionDataCheck data:$encryptionData")
        val request = YiDunCheckSecurityRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "易盾反外挂上报心跳加密数据成功")
            }
            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(SDKConstant.SDK_TAG, "易盾反外挂上报心跳加密数据失败")
            }
        })
        // mrData is always sent empty and only deviceToken carries the caller's data; the response
        // is only logged, never returned.
        val map: MutableMap<String, String> = mutableMapOf("mrData" to "", "deviceToken" to encryptionData)
        request.sendPostRequest(map)
    }
}
