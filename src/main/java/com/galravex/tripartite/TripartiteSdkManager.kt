/*
 * Routes game events such as registration, login, orders, payments, roles, levels, custom events
 * and lifecycle calls to one of three reporting managers, chosen by HttpConstant.SDK_TRIPARTITE.
 * Every event and lifecycle method first checks the shared mType flag, which only
 * tripartiteSdkInit sets; until that has run with 1, events are dropped, with a log line or, for
 * onResume and onPause, silently. tripartiteSdkInit also reloads stored pay orders from the
 * database and posts a payment status query for each complete one, with
 * TripartiteSdkManagerCheckOrderStatus handling the reply. Callers must therefore run
 * tripartiteSdkInit before init and the event methods.
 */
package com.galravex.tripartite

import android.content.Context
import android.util.Log
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.DataBaseManager
import com.galravex.lib.db.dao.PayOrderDao
import com.galravex.lib.network.net.HttpConstant
import com.galravex.tripartite.gdt.GdtSdkManager
import com.galravex.tripartite.kwai.MonitorSdkManger
import com.galravex.tripartite.request.PayStatusRequest
import com.galravex.tripartite.tiktok.TiktokSdkManager
import org.json.JSONObject

object TripartiteSdkManager {
    /**
     * Permission flag: 1 enables routing, and any other value, including the default 0, makes
     * every event method return early.
     */
    private var mType = 0
    /**
     * Assigned in tripartiteSdkInit just before it is read there.
     */
    private lateinit var payDao: PayOrderDao

    /**
     * 调用三方模块代码
     * @param context
     * @param isDebug 是否调试模式
     */
    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        // Without a prior tripartiteSdkInit(1), nothing is forwarded to any backend.
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        // Exactly one backend is picked by the build-wide constant, and a value matching none of
        // the three does nothing; only GdtSdkManager is initialised without isDebug.
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.init(context, isDebug)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                MonitorSdkManger.init(context, isDebug)
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.init(context)
            }
            else -> {
            }
        }
    }

    /**
     * 注册
     * @param method 登录和注册方式
     */
    @JvmStatic
    fun onRegister(method: String) {
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.onRegister(method)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                // MonitorSdkManger takes no argument, so the registration method reaches only the
                // Tiktok and GDT backends.
                MonitorSdkManger.onRegister()
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.onRegister(method)
            }
            else -> {
            }
        }
    }


    /**
     * 登录
     * @param method 登录和注册方式
     */
    @JvmStatic
    fun onLogin(method: String) {
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        // Login goes only to the Tiktok and GDT backends; with the Monitor backend selected, this
        // call has no effect.
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.onLogin(method)
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.onLogin(method)
            }
            else -> {
            }
        }
    }

    /**
     * 充值点击时，订单功能
     */
    @JvmStatic
    fun onOrderSubmit(type: String, name: String, id: String, price: Int) {
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        // Tiktok gets no order event here, and Monitor gets only the price, widened to Double (600
        // becomes 600.0).
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.MONITOR_TRIPARTITE -> {
                MonitorSdkManger.onOrderSubmit(price.toDouble())
            }
            HttpConstant.GDT_TRIPARTITE -> {
                // GDT gets type, name and id plus fixed literal arguments, including currency
                // "CNY"; price is not passed to it.
                GdtSdkManager.onCheckout(type,name,id,1,false,"","CNY",true)
            }
            else -> {
            }
        }
    }

    /**
     * 充值点击时，支付功能
     */
    @JvmStatic
    fun onPay(product_type: String, product_name: String, product_id: String, payment_channel: String, amount: Int) {
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        // Tiktok and GDT get the same product fields, a fixed 1, the channel, "CNY" and the Int
        // amount, but in different argument orders: Tiktok takes amount last, GDT takes it before
        // the final true.
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.onPurchase(product_type, product_name, product_id, 1, payment_channel, "CNY", true, amount)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                MonitorSdkManger.onPay(amount.toDouble())
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.onPurchase(product_type, product_name, product_id, 1, payment_channel, "CNY", amount, true)
            }
            else -> {
            }
        }
    }

    /**
     * 创建角色
     */
    @JvmStatic
    fun onCreateRole(role_id: String, role_name: String) {
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                // Tiktok is keyed by role_id, while Monitor and GDT receive role_name.
                TiktokSdkManager.onCreateGameRole(role_id)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                MonitorSdkManger.onCreateRole(role_name)
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.onCreateRole(role_name)
            }
            else -> {
            }
        }
    }

    /**
     * 用户升级
     */
    @JvmStatic
    fun onUpdateLevel(level: Int) {
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.onUpdateLevel(level)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                MonitorSdkManger.onUpdateLevel(level)
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.onUpdateLevel(level)
            }
            else -> {
            }
        }
    }

    /**
     * 设置自定义事件内容
     * @param event_name 事件名称
     * @param paramsObj 事件参数对象
     */
    @JvmStatic
    fun onCustomEvents(event_name: String, paramsObj: JSONObject) {
        if (mType != 1) {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限,请联系运营获取权限")
            return
        }
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.onCustomEvent(event_name, paramsObj)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                // Monitor receives only the event name; paramsObj is passed on only for Tiktok and
                // GDT.
                MonitorSdkManger.onCustomEvents(event_name)
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.onCustomEvents(event_name, paramsObj)
            }
            else -> {
            }
        }
    }

    /**
     * Resume hook for the host; unlike the event methods it returns without logging when there is
     * no permission, and GDT's onResume takes no context.
     */
    @JvmStatic
    fun onResume(mContext: Context) {
        if (mType != 1) {
            return
        }
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.onResume(mContext)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                MonitorSdkManger.onResume(mContext)
            }
            HttpConstant.GDT_TRIPARTITE -> {
                GdtSdkManager.onResume()
            }
        }
    }

    /**
     * Pause counterpart of onResume: only the Tiktok and Monitor backends are notified, so with
     * GDT selected this does nothing.
     */
    @JvmStatic
    fun onPause(mContext: Context) {
        if (mType != 1) {
            return
        }
        when (HttpConstant.SDK_TRIPARTITE) {
            HttpConstant.TIKTOK_TRIPARTITE -> {
                TiktokSdkManager.onPause(mContext)
            }
            HttpConstant.MONITOR_TRIPARTITE -> {
                MonitorSdkManger.onPause(mContext)
            }
        }
    }

    /**
     * type 为 1 时有权限，其他值没有权限
     */
    fun tripartiteSdkInit(type: Int) {
        // TripartiteModuleService calls this only with 1; any other value leaves every event
        // method disabled even though success is logged.
        mType = type
        Log.i(SDKConstant.SDK_TAG, "三方模块初始化成功")
        // Stored pay orders are re-queried on each call, so calling this twice posts every status
        // query twice.
        payDao = DataBaseManager.getInstance().payOrderDao()
        val payOrders = payDao.findAll()
        if (payOrders.isNotEmpty()){
            // For example, orders {price 6, prodid "a"} and {price 6, prodid null} give one status
            // request but two log lines, since the log runs for every order.
            for (payOrderEntity in payOrders) {
                // 只有价格和商品 id 都存在的订单才查询支付状态
                val price = payOrderEntity.price
                if (price != null) {
                    val prodid = payOrderEntity.prodid
                    if (prodid != null) {
                        checkOrderStatus(payOrderEntity.order,price.toInt(),prodid)
                    }
                }
                Log.e("PayActivity", "查询支付")
            }
        }
    }

    /**
     * 检测支付状态
     */
    private fun checkOrderStatus(order: String,price: Int,product_id: String) {
        // Each order gets its own request and callback; the callback keeps order, product id and
        // price for the reply, while the server receives only order_no.
        val request = PayStatusRequest()
        request.setCallback(TripartiteSdkManagerCheckOrderStatus(order, product_id,price))
        val map: MutableMap<String, String> = mutableMapOf()
        map["order_no"] = order
        request.sendPostRequest(map)
    }
}
