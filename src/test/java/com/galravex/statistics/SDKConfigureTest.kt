package com.galravex.statistics

import com.galravex.SdkTestSupport
import com.galravex.lib.network.net.HttpConstant
import com.galravex.statistics.listener.IInitCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SDKConfigureTest : SdkTestSupport() {
    private var result = ""

    private val callback = object : IInitCallback {
        override fun initSuccess() { result += "success" }
        override fun initError() { result += "error" }
    }

    @Test
    fun initWithRegisteredAppStartsStatisticsAndModules() {
        // These values already hold before init is called, so they come from the setup that runs
        // before each test.
        assertEquals("10001", HttpConstant.SDK_APPID)
        assertEquals("local-sign-key", HttpConstant.SDK_SHA1Key)
        assertEquals(HttpConstant.TIKTOK_TRIPARTITE, HttpConstant.SDK_TRIPARTITE)
        assertEquals("http://localhost:8848/privacy/share", HttpConstant.SDK_SHARE_LIST)

        SDKConfigure.mInstance.init(app, "10001", "key", "test", callback)
        waitFor("initSuccess") { result == "success" }
        waitFor("device_login") { events("device_login").isNotEmpty() }
        assertTrue(requests("/v1/appraisal").single().contains("\"appid\":\"10001\""))
        // tripartite: 1 started the TikTok stand-in; the security module asked for its key
        assertTrue(ShadowLog.getLogsForTag("AppLog").any { it.msg.startsWith("init appId=jl-10001") })
        waitFor("security param") { requests("/v1/security/param").isNotEmpty() }
    }

    @Test
    fun refusedAppGetsInitErrorAndEmptyIdsSendNothing() {
        // An empty app id or an empty key sends nothing. Only app 99999 reaches the server, which
        // refuses it, so exactly one request arrives and result holds a single error when the wait
        // ends.
        SDKConfigure.mInstance.init(app, "", "key", "test", callback)
        SDKConfigure.mInstance.init(app, "10001", "", "test", callback)
        SDKConfigure.mInstance.init(app, "99999", "key", "test", callback)
        waitFor("initError") { result == "error" }
        assertEquals(1, server.received().size)
        assertTrue(events("device_login").isEmpty())
    }
}
