/*
 * Public entry point for game code. Each method rejects empty required strings by logging and
 * returning without a call, then forwards to StatisConstant. StatisConstant applies the master
 * switch and permissions and does the sending. Nothing is stored here, so the call order and the
 * need for init come from StatisConstant.
 */
package com.galravex.statistics.constant

import android.util.Log

object StatisManager {

    private val TAG = "StatisManager"

    /**
     * 登录游戏
     * */
    fun setLogin(user_id: String) {
        // Only emptiness is checked; an id made only of spaces is passed on.
        if (user_id.isEmpty()) {
            Log.e(TAG, "setLogin: user_id为空")
            return
        }
        return StatisConstant.setLogin(user_id)
    }

    /**
     * 设置注册
     * */
    fun setRegister(user_id: String) {
        if (user_id.isEmpty()) {
            Log.e(TAG, "setRegister: user_id为空")
            return
        }
        StatisConstant.setRegister(user_id)
    }

    /**
     * 设置box_id
     * */
    fun setBoxID(box_id: String) {
        if (box_id.isEmpty()) {
            Log.e(TAG, "setBoxID: box_id为空")
            return
        }
        StatisConstant.setBoxID(box_id)
    }

    /**
     * 进入游戏
     * */
    fun enterGame(server_id: String) {
        if (server_id.isEmpty()) {
            Log.e(TAG, "enterGame: server_id为空")
            return
        }
        StatisConstant.enterGame(server_id)
    }

    /**
     * 退出游戏
     * */
    fun exitGame() {
        // There is no check here; clearing is always forwarded, and whether the user id is kept
        // depends on the box id.
        StatisConstant.clearInfo()
    }

    /**
     * 创建角色
     * role_id：角色ID
     * server_id：区服
     * */
    fun setCreateRole(role_id: String,
                      server_id: String) {
        if (role_id.isEmpty() || server_id.isEmpty()) {
            Log.e(TAG, "setCreateRole: 必填参数为空")
            return
        }
        StatisConstant.setCreateRole(role_id, server_id)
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
        // The amount must be nonzero, but negative values pass. role_id is not checked, so an
        // empty role id is still sent.
        if (order_id.isEmpty() || amount == 0 || currency_type.isEmpty()
                || server_id.isEmpty() || product_id.isEmpty()) {
            Log.e(TAG, "setPrePay: 必填参数为空")
            return
        }
        StatisConstant.setPrePay(order_id, amount, currency_type, server_id, product_id, role_id)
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
        if (order_id.isEmpty() || amount == 0 || currency_type.isEmpty()
                || server_id.isEmpty() || product_id.isEmpty()) {
            Log.e(TAG, "setPayFinish: 必填参数为空")
            return
        }
        StatisConstant.setPayFinish(order_id, amount, currency_type, server_id, product_id, role_id)
    }

    /**
     * 页面访问统计
     * */
    fun setAccessPage(map: Map<String, Any>) {
        // Forwarded with no checks; an empty map still produces a pv event.
        StatisConstant.setAccessPage(map)
    }

    /**
     * 在某些需要开发者自定义事件的情况下调用
     * event_name：自定义的事件名称
     * map：事件附带参数
     * */
    fun setOnEvent(event_name: String, map: Map<String, Any>) {
        if (event_name.isEmpty()) {
            Log.e(TAG, "setOnEvent: event_name为空")
            return
        }
        // The map may be empty; only the name is required.
        StatisConstant.setOnEvent(event_name, map)
    }

    /**
     * 触发开启定时器
     * */
    internal fun onStartTimer() {
        // Internal, so callers outside this module cannot start or stop the play timer directly.
        StatisConstant.onStartTimer()
    }

    /**
     * 触发关闭定时器
     * */
    internal fun onStopTimer() {
        StatisConstant.onStopTimer()
    }

    /**
     * 输出DEVICE参数
     * */
    fun printDeviceInfo() {
        // Only writes the device info to the log; nothing but Unit is returned.
        return StatisConstant.printDeviceInfo()
    }
}
