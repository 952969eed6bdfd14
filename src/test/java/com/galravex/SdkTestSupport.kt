/*
 * Each test subclass gets a fresh stub server, emptied tables and inited reset to false before it
 * runs, and the server is stopped afterwards. The helpers poll the main looper for asynchronous
 * results and filter the server's received log, whose entries begin with the path followed by a
 * space.
 */
package com.galravex

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.db.DataBaseManager
import com.galravex.lib.network.net.HttpConstant
import com.galravex.statistics.SDKConfigure
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts the stand-in server, points HttpConstant at it and runs the game's preInit.
 */
abstract class SdkTestSupport {
    lateinit var server: StubServer
    lateinit var app: Application

    @Before
    fun startSdk() {
        // Port 0 lets the server pick a free port, which port() then reports for both hosts.
        server = StubServer(0)
        HttpConstant.statisticsUrl = "http://127.0.0.1:${server.port()}"
        HttpConstant.baseUrl = "http://localhost:${server.port()}"
        app = RuntimeEnvironment.getApplication()
        SDKConfigure.mInstance.preInit(app)
        SDKContextHolder.setSDKContext(app)
        GMSDKUtil.inited = false
        DataBaseManager.getInstance().clearAllTables()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds (callbacks come back on the main thread). */
    fun waitFor(what: String, done: () -> Boolean) {
        // Polls up to 1000 times with 20 ms sleeps, so a wait gives up after roughly 20 seconds
        // plus looper work.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what; server got ${server.received()}")
    }

    /**
     * The trailing space in the prefix keeps requests to /v1/event from also matching /v1/events
     * batches.
     */
    fun requests(path: String) = server.received().filter { it.startsWith("$path ") }

    fun events(name: String) = requests("/v1/event").filter { "\"name\":\"$name\"" in it }
}
