package com.galravex.security.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 反外挂参数
 */
data class AlBean(
    /**
     * 小于等于0为开启
     */
    @JsonProperty("switch")
    var switch: Int = 0,

    @JsonProperty("saf_appid")
    var saf_appid: String = ""
)
