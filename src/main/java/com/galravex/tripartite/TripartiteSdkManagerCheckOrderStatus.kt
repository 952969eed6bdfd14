/*
 * Handles the reply to a pay-status query for one stored order. When the reply's data has status
 * 1, the purchase is reported through TripartiteSdkManager.onPay and the order row is deleted. Any
 * other status, or a failed request, only logs and keeps the row for the next check.
 */
package com.galravex.tripartite

import android.util.Log
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.DataBaseManager
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.bean.ResponseBean

/**
 * 启动时查询的订单状态：已支付则上报三方平台并删除本地订单，否则留待下次启动
 */
class TripartiteSdkManagerCheckOrderStatus(
    private val order: String,
    private val product_id: String,
    private val price: Int
) : BaseHttpRequest.Callback<ResponseBean<Map<String, Any>>>() {

    override fun onRequestSuccess(data: ResponseBean<Map<String, Any>>) {
        // A null data map or a missing status key also compares unequal to 1, so it counts as
        // unpaid.
        if (data.data?.get("status") != 1) {
            Log.e(SDKConstant.SDK_TAG, "订单未支付: $order")
            return
        }
        TripartiteSdkManager.onPay("", "", product_id, "", price)
        DataBaseManager.getInstance().payOrderDao().deleteByOrder(order)
        Log.i(SDKConstant.SDK_TAG, "订单已支付并上报: $order")
    }

    override fun onRequestDefeat(data: ResponseBean<*>) {
        Log.e(SDKConstant.SDK_TAG, "订单状态查询失败: $order ${data.msg}")
    }
}
