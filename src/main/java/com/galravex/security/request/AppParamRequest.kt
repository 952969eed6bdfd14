/*
 * Posts to /v1/security/param on HttpConstant.baseUrl and, with parsing on, gives the callback a
 * ResponseBean whose data is read as AlBean. It adds nothing to BaseHttpRequest beyond the type,
 * host and path.
 */
package com.galravex.security.request

import com.fasterxml.jackson.core.type.TypeReference
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.security.bean.AlBean

/**
 * 获取反外挂参数
 */
class AppParamRequest : BaseHttpRequest<ResponseBean<AlBean>>() {
    override fun setTypeReference(): TypeReference<ResponseBean<AlBean>> {
        return object : TypeReference<ResponseBean<AlBean>>() {}
    }

    override fun setBaseUrl(): String {
        return HttpConstant.baseUrl
    }

    override fun setUrl(): String {
        return "/v1/security/param"
    }
}
