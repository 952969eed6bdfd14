/*
 * Describes the init request that reads the app's statistics switches. The base class is given the
 * statistics host, the /v1/appraisal path and a type reference, so the reply is parsed as
 * ResponseBean<SdkAppraisalBean>.
 */
package com.galravex.statistics.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.statistics.bean.SdkAppraisalBean

/**
 * 初始化：查询应用的统计开关
 */
class SDKAppraisalRequest : BaseHttpRequest<ResponseBean<SdkAppraisalBean>>() {
    override fun setTypeReference(): TypeReference<ResponseBean<SdkAppraisalBean>> {
        return object : TypeReference<ResponseBean<SdkAppraisalBean>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.statisticsUrl
    }

    override fun setUrl(): String {
        return "/v1/appraisal"
    }
}
