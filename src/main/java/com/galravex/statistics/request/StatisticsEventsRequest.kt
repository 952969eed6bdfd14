/*
 * Describes the batch upload of stored records to the statistics host at /v1/events; the
 * star-projected type reference means only the reply envelope matters to callers.
 */
package com.galravex.statistics.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 * 批量上报本地保存的统计记录
 */
class StatisticsEventsRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.statisticsUrl
    }

    override fun setUrl(): String {
        return "/v1/events"
    }
}
