/*
 * Posts to /v1/security/check on HttpConstant.baseUrl; the wildcard ResponseBean type gives
 * callers the envelope with untyped data.
 */
package com.galravex.security.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean

/**
 * 上报反外挂加密数据
 */
class YiDunCheckSecurityRequest : BaseHttpRequest<ResponseBean<*>>() {
    override fun setTypeReference(): TypeReference<ResponseBean<*>> {
        return object : TypeReference<ResponseBean<*>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.baseUrl
    }

    override fun setUrl(): String {
        return "/v1/security/check"
    }
}
