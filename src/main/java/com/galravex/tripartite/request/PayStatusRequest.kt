/*
 * Describes the order pay-status query. It goes to the main API host rather than the statistics
 * host, and the reply's data is read as a plain map whose status key the callback checks.
 */
package com.galravex.tripartite.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 * 查询订单支付状态，data.status 为 1 时已支付
 */
class PayStatusRequest : BaseHttpRequest<ResponseBean<Map<String, Any>>>() {
    override fun setTypeReference(): TypeReference<ResponseBean<Map<String, Any>>> {
        return object : TypeReference<ResponseBean<Map<String, Any>>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.baseUrl
    }

    override fun setUrl(): String {
        return "/v1/pay/status"
    }
}
