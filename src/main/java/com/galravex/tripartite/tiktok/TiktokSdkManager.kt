/*
 * Forwards app lifecycle and game events to the AppLog analytics SDK through static entry points
 * that Java can call directly. Every public method first runs isConfigured and returns silently
 * when it fails, so a misconfigured build reports nothing. init builds an InitConfig from the
 * AppLog app id and channel in HttpConstant, then starts AppLog; the other methods report through
 * that SDK. When HttpConstant.LAUNCH_MODEL is true, init, onResume, onPause, onRegister,
 * onPurchase and onLogin also send a copy of the event to StatisManager, carrying AppLog's ssid,
 * device id, install id and user unique id.
 */
package com.galravex.tripartite.tiktok

import android.content.Context
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.GameReportHelper
import com.bytedance.applog.InitConfig
import com.bytedance.applog.WhalerGameHelper
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.deviceutils.SystemInfoUtils
import com.galravex.statistics.constant.StatisManager
import org.json.JSONObject

/**
 * 巨量引擎统计管理
 *
 * @des 事件需要手动调用
 */
object TiktokSdkManager {
    /**
     * Used only by the debug logger that init installs.
     */
    private const val TAG = "TiktokSdkManager"

    /**
     * Returns true only when the configured tripartite channel equals this integration's channel
     * and both the AppLog app id and channel are present. It runs at the top of every public
     * method, so a bad config logs an error on each call.
     */
    private fun isConfigured(): Boolean {
        if (HttpConstant.TIKTOK_TRIPARTITE != HttpConstant.SDK_TRIPARTITE) {
            Log.e(SDKConstant.SDK_TAG, "请检查配置文件tripartite_channel的值是否正确")
            return false
        }
        // isNullOrEmpty treats null and "" the same, but a value made of spaces still passes.
        if (HttpConstant.SDK_JL_KEY.isNullOrEmpty() || HttpConstant.SDK_JL_CHANNEL.isNullOrEmpty()) {
            Log.e(SDKConstant.SDK_TAG, "巨量AppID或巨量Channel为空,请在配置文件添加")
            return false
        }
        return true
    }

    /**
     * 初始化
     */
    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        if (!isConfigured()) {
            return
        }
        //使用配置文件中的巨量AppID和渠道名称
        val config = InitConfig(HttpConstant.SDK_JL_KEY, HttpConstant.SDK_JL_CHANNEL)
        config.setUriConfig(0)
        //配置debug模式，如果选择true，则会输出SDK日志
        if (isDebug) {
            // Installed only in debug builds; it passes each SDK message and its throwable to
            // Logcat at debug level under TAG.
            config.setLogger { msg, throwable -> Log.d(TAG, msg, throwable) }
        }
        //开启游玩时长统计，不需要则false
        config.setEnablePlay(true)
        //true 打开AB测试，false 建议关闭 AB 测试
        config.setAbEnable(true)
        //激活应用必需初始化，调用应用就必须初始化，保持默认true即可
        config.setAutoStart(true)
        //初始化AppLog
        AppLog.init(context, config)
        //具有唯一标识的字段可以通过api设置，
        AppLog.setUserUniqueID(SystemInfoUtils.getDeviceId(context))
        //扩展属性也可以通过api设置
        AppLog.setHeaderInfo(HashMap())
        // Builds the mirrored init event from the ids AppLog holds at this moment, right after
        // init and the user id call.
        if (HttpConstant.LAUNCH_MODEL) {
            val tiktokInfo: MutableMap<String, Any> = mutableMapOf()
            tiktokInfo["tiktok_ssid"] = AppLog.getSsid()
            tiktokInfo["tiktok_did"] = AppLog.getDid()
            tiktokInfo["tiktok_installID"] = AppLog.getIid()
            tiktokInfo["tiktok_UserUniqueID"] = AppLog.getUserUniqueID()
            StatisManager.setOnEvent("tiktokEvent_Init", tiktokInfo)
        }
    }

    /**
     * APP启动统计
     * @des 在游戏主页或者引导页
     */
    @JvmStatic
    fun onResume(context: Context) {
        if (!isConfigured()) {
            return
        }
        // Pairs with onPause; together they let AppLog measure foreground time, so both belong in
        // the same screen's lifecycle.
        AppLog.onResume(context)
        if (HttpConstant.LAUNCH_MODEL) {
            val tiktokInfo: MutableMap<String, Any> = mutableMapOf()
            tiktokInfo["tiktok_ssid"] = AppLog.getSsid()
            tiktokInfo["tiktok_did"] = AppLog.getDid()
            tiktokInfo["tiktok_installID"] = AppLog.getIid()
            tiktokInfo["tiktok_UserUniqueID"] = AppLog.getUserUniqueID()
            StatisManager.setOnEvent("tiktokEvent_onResume", tiktokInfo)
        }
    }

    /**
     * APP暂停/销毁
     */
    @JvmStatic
    fun onPause(context: Context) {
        if (!isConfigured()) {
            return
        }
        // Ends the foreground span that onResume opened.
        AppLog.onPause(context)
        if (HttpConstant.LAUNCH_MODEL) {
            val tiktokInfo: MutableMap<String, Any> = mutableMapOf()
            tiktokInfo["tiktok_ssid"] = AppLog.getSsid()
            tiktokInfo["tiktok_did"] = AppLog.getDid()
            tiktokInfo["tiktok_installID"] = AppLog.getIid()
            tiktokInfo["tiktok_UserUniqueID"] = AppLog.getUserUniqueID()
            StatisManager.setOnEvent("tiktokEvent_onPause", tiktokInfo)
        }
    }

    /**
     * 注册
     */
    @JvmStatic
    fun onRegister(type: String) {
        if (!isConfigured()) {
            return
        }
        // Registration is always reported as successful; type is passed through unchanged as the
        // registration method.
        GameReportHelper.onEventRegister(type, true)
        if (HttpConstant.LAUNCH_MODEL) {
            val tiktokInfo: MutableMap<String, Any> = mutableMapOf()
            tiktokInfo["tiktok_ssid"] = AppLog.getSsid()
            tiktokInfo["tiktok_did"] = AppLog.getDid()
            tiktokInfo["tiktok_installID"] = AppLog.getIid()
            tiktokInfo["tiktok_UserUniqueID"] = AppLog.getUserUniqueID()
            StatisManager.setOnEvent("tiktokEvent_onRegister", tiktokInfo)
        }
    }

    /**
     * 购买
     * @param product_type 内购商品分类
     * @param product_name 内购商品名
     * @param product_id 内购商品id
     * @param product_num  内购商品数量
     * @param payment_channel 支付渠道
     * @param currency 币种
     * @param isSuccess 是否支付成功
     * @param amount 支付价的金额单位是分
     */
    @JvmStatic
    fun onPurchase(
        product_type: String, product_name: String, product_id: String, product_num: Int,
        payment_channel: String, currency: String, isSuccess: Boolean, amount: Int
    ) {
        if (!isConfigured()) {
            return
        }
        // amount is in fen, so a purchase priced at 6.00 is passed as 600. A failed payment is
        // still reported, with isSuccess false.
        GameReportHelper.onEventPurchase(
            product_type,
            product_name,
            product_id,
            product_num,
            payment_channel,
            currency,
            isSuccess,
            amount
        )
        if (HttpConstant.LAUNCH_MODEL) {
            val tiktokInfo: MutableMap<String, Any> = mutableMapOf()
            tiktokInfo["tiktok_ssid"] = AppLog.getSsid()
            tiktokInfo["tiktok_did"] = AppLog.getDid()
            tiktokInfo["tiktok_installID"] = AppLog.getIid()
            tiktokInfo["tiktok_UserUniqueID"] = AppLog.getUserUniqueID()

            // Adds the purchase fields next to the AppLog ids. The mirrored event then carries
            // product, payment channel, result and amount, with amount still in fen.
            tiktokInfo["product_type"] = product_type
            tiktokInfo["product_name"] = product_name
            tiktokInfo["product_id"] = product_id
            tiktokInfo["product_num"] = product_num
            tiktokInfo["payment_channel"] = payment_channel
            tiktokInfo["isSuccess"] = isSuccess
            tiktokInfo["amount"] = amount
            StatisManager.setOnEvent("tiktokEvent_onPurchase", tiktokInfo)
        }
    }

    /**
     * 广告点击事件接口
     * @param ad_type 广告类型
     * @param ad_position_type 广告样式
     * @param ad_position 广告位置
     * @param map 额外需要分析的属性字段，Map
     */
    @JvmStatic
    fun onAdButtonClick(
        ad_type: String,
        ad_position_type: String,
        ad_position: String,
        map: HashMap<String, Any>
    ) {
        if (!isConfigured()) {
            return
        }
        // Ad clicks go through WhalerGameHelper rather than GameReportHelper. The caller's map is
        // handed over as extra properties, and nothing is sent to StatisManager.
        WhalerGameHelper.adButtonClick(ad_type, ad_position_type, ad_position, map)
    }

    /**
     * 接入账号
     * @param type 渠道Key
     * @param isSuccess 是否成功
     */
    @JvmStatic
    fun onAccessAccount(type: String, isSuccess: Boolean) {
        if (!isConfigured()) {
            return
        }
        // Reports only to AppLog, with the caller's success flag.
        GameReportHelper.onEventAccessAccount(type, isSuccess)
    }

    /**
     * 接入支付渠道
     * @param type 支付渠道名
     * @param isSuccess 是否成功
     */
    @JvmStatic
    fun onAccessPaymentChannel(type: String, isSuccess: Boolean) {
        if (!isConfigured()) {
            return
        }
        // Reports only to AppLog, with the caller's success flag.
        GameReportHelper.onEventAccessPaymentChannel(type, isSuccess)
    }

    /**
     * 加入购物车
     * @param product_id 商品id
     * @param product_name 商品名称
     * @param product_type 商品type
     * @param product_num  商品数量
     * @param isSuccess 是否成功
     */
    @JvmStatic
    fun onAddCart(
        product_type: String, product_name: String, product_id: String,
        product_num: Int, isSuccess: Boolean
    ) {
        if (!isConfigured()) {
            return
        }
        // Unlike onPurchase, there is no currency or amount, and no StatisManager copy.
        GameReportHelper.onEventAddCart(
            product_type,
            product_name,
            product_id,
            product_num,
            isSuccess
        )
    }

    /**
     * 创建角色
     * @param role_id 角色id
     */
    @JvmStatic
    fun onCreateGameRole(role_id: String) {
        if (!isConfigured()) {
            return
        }
        // Only the role id is sent to AppLog.
        GameReportHelper.onEventCreateGameRole(role_id)
    }

    /**
     * 登录
     */
    @JvmStatic
    fun onLogin(type: String) {
        if (!isConfigured()) {
            return
        }
        // Login is always reported as successful, like onRegister; the StatisManager copy below
        // carries only the AppLog ids.
        GameReportHelper.onEventLogin(type, true)
        if (HttpConstant.LAUNCH_MODEL) {
            val tiktokInfo: MutableMap<String, Any> = mutableMapOf()
            tiktokInfo["tiktok_ssid"] = AppLog.getSsid()
            tiktokInfo["tiktok_did"] = AppLog.getDid()
            tiktokInfo["tiktok_installID"] = AppLog.getIid()
            tiktokInfo["tiktok_UserUniqueID"] = AppLog.getUserUniqueID()
            StatisManager.setOnEvent("tiktokEvent_onLogin", tiktokInfo)
        }
    }

    /**
     * 升级成功
     * @param level 当前等级
     */
    @JvmStatic
    fun onUpdateLevel(level: Int) {
        if (!isConfigured()) {
            return
        }
        // Sends the level reached, as given by the caller; no earlier level is tracked here.
        GameReportHelper.onEventUpdateLevel(level)
    }

    /**
     * 任务
     * @param task_id 任务id
     * @param task_type 任务类型
     * @param task_name 任务名称
     * @param task_num 任务数量
     * @param status 是否成功
     * @param description  任务描述
     */
    @JvmStatic
    fun onQuest(
        task_id: String,
        task_type: String,
        task_name: String,
        task_num: Int,
        status: Boolean,
        description: String
    ) {
        if (!isConfigured()) {
            return
        }
        // status is the success flag for the task. description is passed through as free text.
        GameReportHelper.onEventQuest(
            task_id,
            task_type,
            task_name,
            task_num,
            status,
            description
        )
    }

    /**
     * @param event_name 自定义事件名称
     * @param paramsObj JSON数据
     */
    @JvmStatic
    fun onCustomEvent(event_name: String, paramsObj: JSONObject) {
        if (!isConfigured()) {
            return
        }
        // Sends a free-form event through AppLog's V3 event call; event_name and the keys in
        // paramsObj are not checked here.
        AppLog.onEventV3(event_name, paramsObj)
    }

}
