package com.galravex.example

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.galravex.lib.network.net.HttpConstant
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

/**
 * Runs the example game under Robolectric (Android's stand-in here) against the stand-in server:
 * mvn -B test -Pexample
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApplication::class)
class ExampleRun {
    @Test
    fun run() {
        ShadowLog.stream = System.out // what reached the ad-tracking stand-ins and the SDK's own log
        val server = StubServer(0)
        HttpConstant.statisticsUrl = "http://127.0.0.1:${server.port()}"
        HttpConstant.baseUrl = "http://localhost:${server.port()}"
        // Android creates the manifest's providers; Robolectric leaves that to its host.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.buildActivity(ExampleGameActivity::class.java).setup()

        val events = listOf("user_login", "game_login", "create_role", "prepay", "charge", "share")
        fun allSent() = events.all { name -> server.received().any { "\"name\":\"$name\"" in it } }
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (allSent()) break
            Thread.sleep(20)
        }
        println("== the stand-in server received ${server.received().size} requests")
        server.stop()
        assertTrue("every game event reached the server", allSent())
    }
}
