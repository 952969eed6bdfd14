/*
 * Collects game analytics events, tags each one with the current user id and box id, and posts it
 * as JSON. Events that fail to send are stored locally, and sendEventsData later posts all stored
 * events together. init must run first: it stores the app settings, turns on the master flag that
 * nearly every event method checks, reports device_login and starts the play timer. The user, box
 * and server ids set by the other methods are shared state that every later send reads, and
 * clearInfo resets them. onBackstage and onReception pause and resume the timer, whose Handler
 * reports play_game with a running total of seconds.
 */
package com.galravex.statistics.constant

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.StatisRoomManager
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.network.utils.JsonUtils
import com.galravex.lib.util.deviceutils.GMAppVersionUtils
import com.galravex.lib.util.deviceutils.GMNetworkUtils
import com.galravex.lib.util.timer.TimerManager
import com.galravex.statistics.request.StatisticsEventRequest
import com.galravex.statistics.request.StatisticsEventsRequest

/**
 * 管理APP统计
 */
internal object StatisConstant {

    private val TAG = "StatisticsConstant"

    /**
     * Lazy because mHandler is declared further down, and object properties are set up in order,
     * so mHandler is still unset at that point; building the timer on first use hands it the
     * finished handler.
     */
    private val mTimer by lazy { TimerManager(mHandler) }

    private var mContext: Context? = null

    /**
     * 游戏ID
     * */
    private var mAppId: String? = null

    /**
     * 渠道号
     * */
    private var mChannel: String? = null

    /**
     * 用户id
     * */
    private var mUserId: String? = null

    /**
     * 盒子ID
     * */
    private var mBoxId: String? = null

    /**
     * 区服
     * */
    private var mServerId: String? = null

    /**
     * 游戏时长计数器
     * */
    private var mTimes = 0

    /**
     * Both hold seconds since the epoch. Only onBackstage sets lastTime, so while it is still 0,
     * any onReception counts as a long absence and reports device_login.
     */
    private var lastTime = 0L
    private var currentTime = 0L

    /**
     *登录事件权限 
     */
    private var mLoginPermissions = 0
    /**
     *付费事件权限 
     */
    private var mPayPermissions = 0
    /**
     *统计总开关 
     */
    private var mAppraisal = false

    /**
     * 初始化参数
     * */
    fun init(context: Context,
             app_id: String,
             channel: String,
             loginPermissions: Int,
             payPermissions: Int) {
        mContext = context
        mAppId = app_id
        mChannel = channel
        // A permission value of 0 allows these events. Any other value mutes login and register
        // here, and prepay and charge further down.
        mLoginPermissions = loginPermissions
        mPayPermissions = payPermissions
        // Until this flag is set, every event method is silent, including the timer start; the one
        // exception is the device_login sent from onReception.
        mAppraisal = true
        onDeviceStart()
        onStartTimer()
    }

    /**
     * 登录游戏
     * */
    fun setLogin(user_id: String) {
        mUserId = user_id
        // The user id is stored even when the event is muted, so later events still carry it.
        if (mAppraisal && mLoginPermissions == 0)
            sendEventData("user_login", "track")
    }

    /**
     * 设置注册
     * */
    fun setRegister(user_id: String) {
        mUserId = user_id
        if (mAppraisal && mLoginPermissions == 0)
            sendEventData("user_register", "track")
    }

    /**
     * 设置box_id
     * */
    fun setBoxID(box_id: String) {
        mBoxId = box_id
    }

    /**
     * 进入游戏
     * */
    fun enterGame(server_id: String) {
        mServerId = server_id
        if (mAppraisal) {
            val properities = mutableMapOf<String, Any>()
            properities.put("servid", server_id)
            sendEventData("game_login", "track", properities)
        }
    }

    /**
     * 退出游戏
     * */
    fun clearInfo() {
        // The user id is cleared only when no box id is set. With a box id, the user id survives
        // and keeps tagging events, while the server and box ids are always emptied.
        if (mBoxId.isNullOrEmpty()) mUserId = ""
        mServerId = ""
        mBoxId = ""
    }

    /** *创建角色
     * role_id：角色ID
     * server_id：区服
     * */
    fun setCreateRole(role_id: String,
                      server_id: String) {
        if (mAppraisal) {
            val properities = mutableMapOf<String, Any>()
            properities.put("role_id", role_id)
            properities.put("servid", server_id)
            sendEventData("create_role", "track", properities)
        }
    }

    /**
     * 支付前统计
     * order_id：订单id
     * amount[必填]：付款金额
     * currency_type [必填]：付款币种
     * server_id：区服
     * product_id：商品ID
     * role_id：角色ID
     * */
    fun setPrePay(order_id: String,
                  amount: Int,
                  currency_type: String,
                  server_id: String,
                  product_id: String,
                  role_id: String) {
        if (mAppraisal && mPayPermissions == 0) {
            val properities = mutableMapOf<String, Any>()
            properities.put("order_id", order_id)
            properities.put("amount", amount)
            // The currency argument is sent under the key channel, both here and in setPayFinish.
            properities.put("channel", currency_type)
            properities.put("servid", server_id)
            properities.put("prodid", product_id)
            properities.put("role_id", role_id)
            sendEventData("prepay", "track", properities)
        }
    }

    /**
     * 设置支付完成
     * order_id：订单id
     * amount[必填]：付款金额
     * currency_type [必填]：付款币种
     * server_id：区服
     * product_id：商品ID
     * role_id：角色ID
     * */
    fun setPayFinish(order_id: String,
                     amount: Int,
                     currency_type: String,
                     server_id: String,
                     product_id: String,
                     role_id: String) {
        if (mAppraisal && mPayPermissions == 0) {
            val properities = mutableMapOf<String, Any>()
            properities.put("order_id", order_id)
            properities.put("amount", amount)
            properities.put("channel", currency_type)
            properities.put("servid", server_id)
            properities.put("prodid", product_id)
            properities.put("role_id", role_id)
            sendEventData("charge", "track", properities)
        }
    }

    /**
     * 页面访问统计
     * */
    fun setAccessPage(map: Map<String, Any>) {
        if (mAppraisal) {
            sendEventData("pv", "track", map)
        }
    }

    /**
     * 在某些需要开发者自定义事件的情况下调用如分享事件
     *
     * */
    fun setOnEvent(event_name: String, map: Map<String, Any>) {
        if (mAppraisal) {
            sendEventData(event_name, "track", map)
        }
    }

    /**
     * 触发开启定时器
     * */
    fun onStartTimer() {
        if (mAppraisal) {
            mTimer.startTimer()
        }
    }

    /**
     * 触发关闭定时器
     * */
    fun onStopTimer() {
        if (mAppraisal) {
            mTimer.stopTimer()
        }
    }

    /**
     * 回到前台，离开超过30秒则重新上报启动
     * */
    fun onReception() {
        // This timer start is still gated by the master flag, but the device_login check below is
        // not.
        onStartTimer()
        currentTime = System.currentTimeMillis() / 1000
        // Example: going to the background at 1000 s and returning at 1031 s gives 31 > 30, so a
        // new device_login is sent; returning at 1030 s gives exactly 30, so nothing is reported.
        if (currentTime - lastTime > 30) {
            onDeviceStart()
        }
    }

    /**
     * 进入后台，记录离开时间
     * */
    fun onBackstage() {
        onStopTimer()
        lastTime = System.currentTimeMillis() / 1000
    }

    /**
     * Handler() binds to the Looper of the thread that first touches this object. Each message
     * adds 60 to a counter that is never reset, so the third message reports times 180. servid is
     * added only while a server id is set.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            mTimes += 60
            val properities = mutableMapOf<String, Any>()
            properities.put("times", mTimes)
            if (!mServerId.isNullOrEmpty()) {
                properities.put("servid", mServerId!!)
            }
            sendEventData("play_game", "track", properities)
        }
    }

    /**
     * 初始化或从后台返回时调用
     * */
    private fun onDeviceStart() {
        sendEventData("device_login", "track")
    }


    fun printDeviceInfo() {
        Log.i(TAG, "getDeviceInfo: ${DeviceInfoConstant.getDeviceInfo(SDKContextHolder.getContext())}")

    }


    /**
     * 单次数据发送
     * */
    private fun sendEventData(event_name: String, type_name: String, properities: Map<String, Any>? = null) {
        // The body holds user.id and boxid when they are set, then event with name, type and a
        // timestamp in seconds, then the caller's map under properities.
        val mMap = mutableMapOf<String, Any>()
        if (!mUserId.isNullOrEmpty()) {
            LinkedHashMap<String, Any>().also {
                it["id"] = mUserId!!
                mMap["user"] = it
            }
        }

        if (!mBoxId.isNullOrEmpty()) {
            mMap["boxid"] = mBoxId!!
        }

        val eventMap = mutableMapOf<String, Any>()
        eventMap["name"] = event_name //事件名
        eventMap["type"] = type_name
        eventMap["time"] = System.currentTimeMillis() / 1000 //时间戳
        mMap["event"] = eventMap
        if (properities != null)
            mMap["properities"] = properities
        val request = StatisticsEventRequest()
        request.callback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
            override fun onRequestSuccess(data: ResponseBean<*>?) {
                Log.e(TAG, "onRequestSuccess: ")
            }

            override fun onRequestDefeat(data: ResponseBean<*>?) {
                Log.e(TAG, "onRequestDefeat: ")

                // The device, network, version, app id and channel fields go only into the copy
                // that is stored after a failed send, never into the first post.
                mMap["device"] = DeviceInfoConstant.getDeviceInfo(SDKContextHolder.getContext())
                mMap["net_type"] = GMNetworkUtils.getNetworkType(SDKContextHolder.getContext())
                mMap["sdk_ver"] = "1.0.5"
                mMap["app_ver"] = GMAppVersionUtils.getVersionName(SDKContextHolder.getContext())
                mMap["appid"] = SDKConstant.SDK_APP_ID
                if ("" != SDKConstant.SDK_CHANNEL)
                    mMap["channel"] = SDKConstant.SDK_CHANNEL

                val info = JsonUtils.ObjectToJson(mMap)
                // Any failed event whose JSON contains the text play_game is dropped rather than
                // stored for retry, whether that text is the event name or sits inside a property.
                if (info.indexOf("play_game") != -1) return

                StatisRoomManager.insertInfo(info)
            }
        }
        request.setIsParse(false)
        request.sendPostJsonRequest(mMap)
    }

    /**
     * 事件批量上报
     * */
    fun sendEventsData() {
        // All stored rows are read at once. If there are none, nothing is posted.
        val list = StatisRoomManager.findAll()
        if (!list.isNullOrEmpty()) {
            val mList = mutableListOf<String>()
            list.forEach {
                mList.add(it.info)
            }
            val request = StatisticsEventsRequest()
            request.callback = object : BaseHttpRequest.Callback<ResponseBean<*>>() {
                override fun onRequestSuccess(data: ResponseBean<*>?) {
                    Log.e(TAG, "sendEventsData----onRequestSuccess: ")
                    // The sent rows are deleted only after a successful batch send; rows stored
                    // while it was on its way, and all rows on failure, stay stored.
                    StatisRoomManager.delete(list)
                }

                override fun onRequestDefeat(data: ResponseBean<*>?) {
                    Log.e(TAG, "sendEventsData-----onRequestDefeat: ")
                }
            }
            request.setIsParse(false)
            // The list's toString joins the stored JSON texts with ", " inside square brackets, so
            // the body is a single array of event objects.
            request.sendPostJsonRequest(mList.toString())
        }
    }

}
