package com.galravex.statistics

import com.galravex.SdkTestSupport
import com.galravex.lib.network.net.HttpConstant
import com.galravex.statistics.listener.IInitCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SDKConfigureTest : SdkTestSupport() {
    private var result = ""

    private val callback = object : IInitCallback {
        override fun initSuccess() { result = "success" }
        override fun initError() { result = "error" }
    }

    @Test
    fun preInitReadsSdkInfoAndInitStartsStatistics() {
        assertEquals("10001", HttpConstant.SDK_APPID)
        assertEquals(HttpConstant.TIKTOK_TRIPARTITE, HttpConstant.SDK_TRIPARTITE)

        SDKConfigure.mInstance.init(app, "10001", "key", "test", callback)
        waitFor("initSuccess") { result == "success" }
        waitFor("device_login") { events("device_login").isNotEmpty() }
        waitFor("security param") { requests("/v1/security/param").isNotEmpty() }
    }
}
