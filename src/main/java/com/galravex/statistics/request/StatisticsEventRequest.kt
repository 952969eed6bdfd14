/*
 * Defines the statistics event endpoint: requests go to /v1/event under
 * HttpConstant.statisticsUrl, and replies parse as a ResponseBean.
 */
package com.galravex.statistics.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

class StatisticsEventRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        // The anonymous subclass keeps the generic type at runtime so Jackson can build
        // ResponseBean<*>.
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.statisticsUrl
    }

    override fun setUrl(): String {
        return "/v1/event"
    }
}
