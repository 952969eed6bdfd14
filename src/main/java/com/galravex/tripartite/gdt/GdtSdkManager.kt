package com.galravex.tripartite.gdt

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.qq.gdt.action.ActionUtils
import com.qq.gdt.action.GDTAction
import com.qq.gdt.action.PrivateController
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant

import org.json.JSONObject

/**
 * @Description 腾讯广点通-sdk接入
 */
object GdtSdkManager {

    /**
     * 检查广点通userActionSetId或广点通appSecretKey是否为空
     */
    private fun isConfigured(): Boolean {
        // Returns true only when this build's channel is the GDT one and both the action set id
        // and secret key are non-empty. Every public method returns without calling the SDK
        // otherwise. The channel check runs first, so a wrong channel logs only its own message
        // even when the keys are also empty. Both checks log again on every call.
        if (HttpConstant.GDT_TRIPARTITE != HttpConstant.SDK_TRIPARTITE) {
            Log.e(SDKConstant.SDK_TAG, "请检查配置文件tripartite_channel的值是否正确")
            return false
        }

        if (TextUtils.isEmpty(HttpConstant.SDK_GDT_ID) || TextUtils.isEmpty(HttpConstant.SDK_GDT_KEY)) {
            Log.e(SDKConstant.SDK_TAG, "广点通userActionSetId或广点通appSecretKey为空,请在配置文件添加")
            return false
        }
        return true
    }

    /**
     * 腾讯广点通sdk初始化
     *
     * @param context
     */
    @JvmStatic
    fun init(context: Context) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空,进行初始化和配置
        if (!isConfigured()) return

        //广点通SDK初始化
        GDTAction.init(context, HttpConstant.SDK_GDT_ID, HttpConstant.SDK_GDT_KEY)
        // The user id is not checked for emptiness. It is set after init and before the first
        // logged action.
        GDTAction.setUserUniqueId(HttpConstant.SDK_GDT_USERID)
        GDTAction.logAction("START_APP")
    }

    /**
     * 调用sdk需要在AppCompatActivity onResume()方法中执行onResume
     */
    @JvmStatic
    fun onResume() {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        // This reports the same START_APP action as init, so every resume is logged as another app
        // start.
        GDTAction.logAction("START_APP")
    }

    //SDK 功能控制 ----------------------------------------------------------------------------------
    /**
     * 设置 PrivateController
     * isCanUsePhoneState	：是否允许SDK获取用户IMEI等信息
     * getDevImei	：设备Imei信息
     *
     * @param isType   广点通SDK是否允许使用手机信息
     * @param imei     设备Imei信息
     */
    @JvmStatic
    fun setPrivateController(isType: Boolean, imei: String) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        // The controller returns the flag and IMEI captured in this call until
        // setPrivateController is called again. Nothing is installed when the config check fails.
        GDTAction.setPrivateController(object : PrivateController() {
            override fun isCanUsePhoneState(): Boolean {
                return isType
            }

            override fun getDevImei(): String {
                return imei
            }
        })
    }

    //基本接口 API ----------------------------------=-------------------------------------------

    /**
     * 注册事件上报 (对应CompleteRegistration)
     *
     * @param method 用于描述注册方法的字段，取值为自定义。例如游戏可传入QQ、WeChat、phone等。
     */
    @JvmStatic
    fun onRegister(method: String) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        // Registration is always reported as successful, with no failure path.
        ActionUtils.onRegister(method, true)
    }

    /**
     * 登录事件上报 (对应Login)
     *
     * @param method 用于描述登录的方法的字段，该字段区分不同的登录方式。例如游戏可传入QQ、WeChat、phone等
     */
    @JvmStatic
    fun onLogin(method: String) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        // As with registration, login is always reported as successful.
        ActionUtils.onLogin(method, true)
    }

    /**
     * 创建角色事件上报 (对应CreateRole)
     *
     * @param role
     */
    @JvmStatic
    fun onCreateRole(role: String) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onCreateRole(role)
    }

    /**
     * 角色升级事件上报
     *
     * @param level
     */
    @JvmStatic
    fun onUpdateLevel(level: Int) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onUpdateLevel(level)
    }

    /**
     * 购物车事件上报 (对应Checkout)
     *
     * @param type                商品类型
     * @param name                商品名称
     * @param id                  商品ID
     * @param number              商品数量
     * @param isVirtualCurrency   是否虚拟货币
     * @param virtualCurrencyType 虚拟货币类型
     * @param currencyType        货币类型
     * @param success
     */
    @JvmStatic
    fun onCheckout(type: String, name: String, id: String, number: Int, isVirtualCurrency: Boolean, virtualCurrencyType: String, currencyType: String, success: Boolean) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onCheckout(type, name, id, number, isVirtualCurrency, virtualCurrencyType, currencyType, success)
    }

    /**
     * 支付事件上报 (对应Purchase)
     *
     * @param type     商品类型
     * @param name     商品名称
     * @param id       商品ID
     * @param number   商品数量
     * @param channel  支付渠道。例如：天猫、京东、微信、支付宝等
     * @param currency 支付的货币类型
     * @param value    支付金额，以元为单位
     * @param success
     */
    @JvmStatic
    fun onPurchase(type: String, name: String, id: String, number: Int, channel: String, currency: String, value: Int, success: Boolean) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        // The amount is scaled from whole yuan by 100 before it is passed on, so 6 yuan is sent as
        // 600. Fractional yuan cannot be passed in.
        ActionUtils.onPurchase(type, name, id, number, channel, currency, value * 100, success)
    }

    /**
     * 重要账户事件上报
     *
     * @param method
     * @param isSuccess
     */
    @JvmStatic
    fun onBindAccount(method: String, isSuccess: Boolean) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        // Reported with the caller's success flag instead of a fixed true.
        ActionUtils.onBindAccount(method, isSuccess)
    }

    /**
     * 添加支付渠道事件上报
     *
     * @param channel
     * @param isSuccess
     */
    @JvmStatic
    fun onAddPaymentChannel(channel: String, isSuccess: Boolean) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onAddPaymentChannel(channel, isSuccess)
    }

    /**
     * 加入购物车事件上报
     *
     * @param type      商品类型
     * @param name      商品名称
     * @param id        商品ID
     * @param number    商品数量
     * @param isSuccess
     */
    @JvmStatic
    fun onAddToCart(type: String, name: String, id: String, number: Int, isSuccess: Boolean) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onAddToCart(type, name, id, number, isSuccess)
    }

    /**
     * 重要内容页面事件上报 (对应ViewContent)
     *
     * @param type 商品类型
     * @param name 商品名称
     * @param id   商品ID
     */
    @JvmStatic
    fun onViewContent(type: String, name: String, id: String) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onViewContent(type, name, id)
    }

    /**
     * 评价或评分应用事件上报
     *
     * @param value
     */
    @JvmStatic
    fun onRateApp(value: Float) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onRateApp(value)
    }

    /**
     * 分享事件上报
     *
     * @param channel
     * @param isSuccess
     */
    @JvmStatic
    fun onShare(channel: String, isSuccess: Boolean) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onShare(channel, isSuccess)
    }

    /**
     * 任务完成事件上报
     *
     * @param id        任务ID
     * @param type      任务类型
     * @param name      任务名称
     * @param number    任务数量
     * @param desc      任务描述
     * @param isSuccess
     */
    @JvmStatic
    fun onQuestFinish(id: String, type: String, name: String, number: Int, desc: String, isSuccess: Boolean) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        ActionUtils.onQuestFinish(id, type, name, number, desc, isSuccess)
    }

    /**
     * 自定义行为上报
     *
     * @param actionType  行为类型或行为 ID
     * @param actionParam 行为参数
     */
    @JvmStatic
    fun onCustomEvents(actionType: String, actionParam: JSONObject) {
        //判断广点通userActionSetId或广点通appSecretKey是否为空
        if (!isConfigured()) return

        GDTAction.logAction(actionType, actionParam) //行为类型或行为 ID
    }
}
