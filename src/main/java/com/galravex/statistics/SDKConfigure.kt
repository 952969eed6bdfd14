/*
 * Drives SDK startup in two stages and forwards activity lifecycle calls to the login module.
 * preInit, given an Application, sets up OAID, HTTP and ARouter and loads channel settings from an
 * assets JSON file into HttpConstant globals. init stores the caller's id, key and channel in
 * SDKConstant, posts an appraisal request, and on success starts only the modules the response
 * enables. onResume and onPause use the stored login module, so they do nothing until init has
 * succeeded.
 */
package com.galravex.statistics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.authentication.LoginModuleInterface
import com.galravex.lib.authentication.PayModuleInterface
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.authentication.TrackModuleInterface
import com.galravex.lib.authentication.TripartiteModuleInterface
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.HttpManager
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.GMAppUtil
import com.galravex.lib.util.GMConfigureUtil
import com.galravex.lib.util.deviceutils.SystemInfoUtils
import com.galravex.lib.util.oaid.OAIDJLibrary
import com.galravex.statistics.bean.SdkAppraisalBean
import com.galravex.statistics.constant.StatisConstant
import com.galravex.statistics.listener.IInitCallback
import com.galravex.statistics.listener.ProcessLifecycleObserver
import com.galravex.statistics.request.SDKAppraisalRequest
import org.json.JSONObject

class SDKConfigure {

    private val TAG = SDKConstant.SDK_TAG

    private val filePath: String = "sdk_info.txt"

    private var payModuleInterface: PayModuleInterface? = null

    private var loginModuleInterface: LoginModuleInterface? = null

    private var tripartiteModuleInterface: TripartiteModuleInterface? = null

    private var mTrackService: TrackModuleInterface? = null

    private var mInitCallback: IInitCallback? = null

    fun preInit(context: Context) {
        OAIDJLibrary.oaidInitEntry(context)
        HttpManager.init(context)
        // The cast throws ClassCastException unless an Application is passed, so an Activity
        // context fails here before the config file is read.
        ARouter.init(context as Application)
        // The Boolean result is dropped, so preInit returns normally even when the config could
        // not be loaded.
        this.initConfigureInfo(context)
    }

    /**
     * 生命周期监听
     */
    fun applicationOnCreate(context: Context) {
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        val processLifecycleObserver = ProcessLifecycleObserver()
        // ProcessLifecycleOwner reports the app as a whole entering and leaving the foreground, so
        // the injected actions follow app-level transitions, not per-activity ones.
        processLifecycleObserver.inject(
            ForegroundAction,
            BackgroundAction,
            ForegroundResendAction
        )
        processLifecycleOwner.lifecycle.addObserver(processLifecycleObserver)
    }

    fun onCreate() {

    }

    /**
     * 初始化SDK
     */
    fun init(context: Context, app_id: String, app_key: String, channel_id: String, callback: IInitCallback) {
        // Both id and key must be non-empty; channel_id is not checked. A rejected call returns
        // without touching the callback, so the caller gets neither initSuccess nor initError.
        if (app_key.isNullOrEmpty() || app_id.isNullOrEmpty()) {
            Log.e(TAG, "init: 初始化失败，app_key或app_id为空")
            return
        }

        // The flag is set only inside the success response, so after a completed init, later calls
        // return silently with no callback.
        if (GMSDKUtil.inited) return

        this.mInitCallback = callback

        SystemInfoUtils.OAIDInit(context)
        SDKContextHolder.setSDKContext(context)
        SDKConstant.SDK_APP_KEY = app_key
        SDKConstant.SDK_APP_ID = app_id
        SDKConstant.SDK_CHANNEL = channel_id
        val request = SDKAppraisalRequest()
        request.setCallback(object : BaseHttpRequest.Callback<ResponseBean<SdkAppraisalBean>>() {

            override fun onRequestSuccess(data: ResponseBean<SdkAppraisalBean>) {
                Log.e(TAG, "init: 初始化成功")
                // A success response with null data skips this whole block, so neither initSuccess
                // nor initError is called.
                data.data?.apply {
                    GMSDKUtil.inited = true

                    StatisConstant.init(context, app_key, channel_id, this.login, pay)
                    // Each flag must equal exactly 1. For example, login 1, tripartite 0, pay 1
                    // starts the login and pay modules and skips the third-party one; any other
                    // value, such as 2, also skips.
                    if (this.login == 1) {
                        loginModuleInterface = SDKServiceUtil.getLoginService()
                        loginModuleInterface?.loginModuleInit(context, this.login)
                    }
                    if (this.tripartite == 1) {
                        tripartiteModuleInterface = SDKServiceUtil.getTripartiteService()
                        tripartiteModuleInterface?.tripartiteModuleInit(context, this.tripartite)
                    }

                    // Inside this apply, this is the pay Int itself, so this == 1 tests the flag
                    // and the same value is passed on to payModuleInit.
                    this.pay.apply {
                        if (this == 1) {
                            payModuleInterface = SDKServiceUtil.getPayService()
                            payModuleInterface?.payModuleInit(context, this)
                        }
                    }
                    // The security module follows a static switch rather than the response, and is
                    // started before initSuccess so its settings request is already under way when
                    // the caller is told init succeeded.
                    if (GMSDKUtil.USE_SECURITY_MODULE) {
                        SDKServiceUtil.getSecurityService()?.securityModuleInit(context)
                    }
                    mInitCallback?.initSuccess()
                }
            }

            override fun onRequestDefeat(data: ResponseBean<*>) {
                Log.e(TAG, "init: 初始化失败，" + data.msg)
                mInitCallback?.initError()
            }
        })
        // An empty parameter map is passed; the id, key and channel were stored in SDKConstant
        // just before.
        request.sendPostJsonRequest(mutableMapOf<String, Any>())


    }


    /**
     * 配置渠道信息
     */
    private fun initConfigureInfo(context: Context): Boolean {
        HttpConstant.SDK_PACK_NAME = GMAppUtil.getAppName(context)
        val value: String? = GMConfigureUtil.getAssetsString(context, filePath)
        // A missing or empty asset returns false before any channel field is written; only
        // SDK_PACK_NAME has been set by then.
        if (value.isNullOrEmpty()) {
            return false
        }

        // Invalid JSON makes the org.json constructor throw JSONException, which this method does
        // not catch.
        val sdkInfo = JSONObject(value)
        HttpConstant.SDK_CHANNEL_ID = GMConfigureUtil.getSdkInfo(sdkInfo, "channel")
        HttpConstant.SDK_APPID = GMConfigureUtil.getSdkInfo(sdkInfo, "app_id")
        HttpConstant.SDK_SHA1Key = GMConfigureUtil.getSdkInfo(sdkInfo, "sign_key")
        HttpConstant.SDK_PROMOTE_ID = GMConfigureUtil.getSdkInfo(sdkInfo, "promote_id")
        HttpConstant.SDK_GAME_ID = GMConfigureUtil.getSdkInfo(sdkInfo, "game_id")
        HttpConstant.SDK_JL_KEY = GMConfigureUtil.getSdkInfo(sdkInfo, "jl_appkey")
        HttpConstant.SDK_JL_CHANNEL = GMConfigureUtil.getSdkInfo(sdkInfo, "jl_channel")
        HttpConstant.SDK_GDT_ID = GMConfigureUtil.getSdkInfo(sdkInfo, "gdt_userActionSetId")
        HttpConstant.SDK_GDT_KEY = GMConfigureUtil.getSdkInfo(sdkInfo, "gdt_appSecretKey")
        HttpConstant.SDK_GDT_USERID = GMConfigureUtil.getSdkInfo(sdkInfo, "gdt_yourUserUniqueId")
        HttpConstant.SDK_KS_KEY = GMConfigureUtil.getSdkInfo(sdkInfo, "ks_appId")
        HttpConstant.SDK_KS_NAME = GMConfigureUtil.getSdkInfo(sdkInfo, "ks_appName")
        HttpConstant.SDK_KS_CHANNEL = GMConfigureUtil.getSdkInfo(sdkInfo, "ks_appChannel")
        HttpConstant.SDK_TRIPARTITE = GMConfigureUtil.getSdkInfo(sdkInfo, "tripartite_channel")
        HttpConstant.SDK_USER_PRIVACY = GMConfigureUtil.getSdkInfo(sdkInfo, "user_privacy")
        HttpConstant.SDK_RESIGN_PRIVACY = GMConfigureUtil.getSdkInfo(sdkInfo, "user_resign_privacy")
        HttpConstant.SDK_CHILDREN_PRIVACY = GMConfigureUtil.getSdkInfo(sdkInfo, "children_privacy")
        HttpConstant.SDK_SHARE_LIST = GMConfigureUtil.getSdkInfo(sdkInfo, "third_list_privacy")


        // Every field above has already been assigned when this check runs, so a false result
        // still leaves them holding the file's values.
        if (HttpConstant.SDK_APPID.isNullOrEmpty() || HttpConstant.SDK_SHA1Key.isNullOrEmpty()) {
            Log.e(TAG, "APPID或者APPKEY为空")
            return false
        }

        return true
    }

    fun setLaunchLogModel(launchLogModel: Boolean) {
        // Stored on HttpConstant, not in this instance, so all code that reads HttpConstant sees
        // it.
        HttpConstant.LAUNCH_MODEL = launchLogModel
    }


    fun onResume(activity: Activity) {
        // Forwards only after init's success path stored a login module (login == 1); before that,
        // or with login off, nothing happens. onPause follows the same rule.
        loginModuleInterface?.onResume(activity)
    }

    fun onStart() {
    }

    fun onPause() {
        loginModuleInterface?.onPause()
    }

    fun onStop() {
    }

    fun onDestroy() {
    }

    companion object {
        /**
         * Created once on first access; SYNCHRONIZED makes concurrent first accesses share that
         * single instance.
         */
        val mInstance: SDKConfigure by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SDKConfigure() }
    }

}
