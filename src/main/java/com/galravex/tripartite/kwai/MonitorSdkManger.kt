/*
 * Sends app and game events to the Kwai TurboAgent monitoring SDK, behind a configuration gate.
 * Every public method first calls isConfigured. If that check fails, it logs an error and the call
 * does nothing. init builds the TurboConfig from HttpConstant values and then reports app
 * activation. The event methods do not check whether init has already run.
 */
package com.galravex.tripartite.kwai

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.log.TurboConfig
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant

/**
 * @Description 快手监测-sdk接入
 */
object MonitorSdkManger {

    /**
     * 检查快手appID或appName是否为空
     */
    private fun isConfigured(): Boolean {
        // A mismatch means a different tripartite channel is selected. Returning false turns every
        // public method into a no-op and logs this error again on each call.
        if (HttpConstant.MONITOR_TRIPARTITE != HttpConstant.SDK_TRIPARTITE) {
            Log.e(SDKConstant.SDK_TAG, "请检查配置文件tripartite_channel的值是否正确")
            return false
        }

        // TextUtils.isEmpty treats both null and "" as missing. Only the ID and name are required:
        // SDK_KS_CHANNEL is passed to init without a check.
        if (TextUtils.isEmpty(HttpConstant.SDK_KS_KEY) || TextUtils.isEmpty(HttpConstant.SDK_KS_NAME)) {
            Log.e(SDKConstant.SDK_TAG, "快手AppID或快手appName为空,请在配置文件添加")
            return false
        }
        return true
    }

    /**
     * 快手监测sdk初始化
     *
     * @param context
     * @param isDebug
     */
    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        //判断快手appID或appName是否为空,进行初始化和配置
        if (!isConfigured()) return

        //快手Sdk初始化
        TurboAgent.init(
            TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(HttpConstant.SDK_KS_KEY)
                .setAppName(HttpConstant.SDK_KS_NAME)
                .setAppChannel(HttpConstant.SDK_KS_CHANNEL)
                .setEnableDebug(isDebug)
                .build()
        )
        //app激活事件
        TurboAgent.onAppActive()
    }

    /**
     * 注册留存
     */
    @JvmStatic
    fun onRegister() {
        if (!isConfigured()) return

        TurboAgent.onRegister()
    }

    /**
     * 上报订单提交事件
     */
    @JvmStatic
    fun onOrderSubmit(price: Double) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        // The price is forwarded as given, with no unit conversion here. The same holds for
        // onOrderPayed and onPay.
        TurboAgent.onOrderSubmit(price)
    }

    /**
     * 上报订单付款事件
     */
    @JvmStatic
    fun onOrderPayed(price: Double) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        TurboAgent.onOrderPayed(price)
    }

    /**
     * 上报充值事件
     */
    @JvmStatic
    fun onPay(price: Double) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        TurboAgent.onPay(price)
    }

    /**
     * 创建角色
     */
    @JvmStatic
    fun onCreateRole(role_name: String) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        TurboAgent.onGameCreateRole(role_name)
    }

    /**
     * 游戏升级
     */
    @JvmStatic
    fun onUpdateLevel(level: Int) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        TurboAgent.onGameUpgradeRole(level)
    }

    /**
     * 上报自定义行为
     */
    @JvmStatic
    fun onCustomEvents(actionName: String) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        // Only the action name is reported, with no parameters attached.
        TurboAgent.reportKeyPathOptimization(actionName)
    }

    @JvmStatic
    fun onResume(context: Context) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        // The cast throws ClassCastException if a non-Activity Context, such as the application
        // context, is passed.
        TurboAgent.onPageResume(context as Activity)
    }

    @JvmStatic
    fun onPause(context: Context) {
        //判断快手appID或appName是否为空
        if (!isConfigured()) return

        // Same cast as onResume: a non-Activity Context throws here.
        TurboAgent.onPagePause(context as Activity)
    }
}
