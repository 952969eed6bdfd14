/*
 * Checks what happens when the whole app goes to the background and comes back. The process
 * lifecycle owner is started through its initializer, the SDK is initialised, and the game
 * activity is stopped and restarted while Robolectric's clock advances. Returning after 29 seconds
 * only resends stored events, while returning after 31 seconds also sends a second device_login.
 */
package com.galravex.statistics

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.galravex.SdkTestSupport
import com.galravex.lib.StatisRoomManager
import com.galravex.statistics.listener.IInitCallback
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// Instrumented so that StatisConstant's System.currentTimeMillis follows Robolectric's clock.
@Config(instrumentedPackages = ["com.galravex.statistics.constant"])
@RunWith(RobolectricTestRunner::class)
class LifecycleTest : SdkTestSupport() {

    /** ProcessLifecycleOwner moves to ON_STOP 0.7 s after the last activity stops. */
    private fun goBackground(game: ActivityController<Activity>, awaySeconds: Long) {
        game.pause().stop()
        // The first second lets the pending ON_STOP fire; only then does the away time start, so
        // awaySeconds is the time actually spent in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(awaySeconds))
    }

    @Test
    fun backgroundOverThirtySecondsSendsDeviceLoginAgainAndResendsStoredEvents() {
        // The initializer provider is set up by hand so that ProcessLifecycleOwner is initialised
        // and dispatches events under Robolectric.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        SDKConfigure.mInstance.applicationOnCreate(app)
        var inited = false
        SDKConfigure.mInstance.init(app, "10001", "key", "test", object : IInitCallback {
            override fun initSuccess() { inited = true }
            override fun initError() {}
        })
        waitFor("init") { inited }
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("device_login of init") { events("device_login").size == 1 }

        // This row is what the resend on return must upload in the /v1/events batch.
        StatisRoomManager.insertInfo("{\"event\":{\"name\":\"stored\"}}")
        goBackground(game, awaySeconds = 29)
        game.restart().resume()
        waitFor("stored events resent") { requests("/v1/events").isNotEmpty() }
        assertTrue(requests("/v1/events").single().contains("stored"))
        // The short real sleep plus idle gives a wrongly sent device_login time to reach the
        // server before the count is checked.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events("device_login").size)

        goBackground(game, awaySeconds = 31)
        game.restart().resume()
        waitFor("device_login after 31 s away") { events("device_login").size == 2 }
    }
}
