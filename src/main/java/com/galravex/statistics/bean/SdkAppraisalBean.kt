package com.galravex.statistics.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 统计总开关管理
 * */
data class SdkAppraisalBean(

        /**
         * 登录相关事件
         * */
        @JsonProperty("login")
        var login: Int = 0,

        /**
         * 游戏运行时长相关
         * */
        @JsonProperty("statistical")
        var statistical: Int = 0,

        /**
         * 付费相关事件
         * */
        @JsonProperty("pay")
        var pay: Int = 0,

        /**
         * 三方统计的开关控制
         * */
        @JsonProperty("tripartite")
        var tripartite: Int = 0,

        /**
         * 健值统计的开关控制
         * */
        @JsonProperty("tracker")
        var tracker: Int = 0
)
