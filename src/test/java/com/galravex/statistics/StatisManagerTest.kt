/*
 * Exercises StatisManager reporting end to end: which user and box id events carry, how a
 * server-side switch drops an event, the 60-second play_game timer, storing failed sends as rows
 * and resending them as one batch, and how the network interceptor handles unknown hosts, timeouts
 * and https. Each test starts with initSdk, and request bodies are parsed from the log entry after
 * the path and its space.
 */
package com.galravex.statistics

import android.os.Looper
import com.galravex.SdkTestSupport
import com.galravex.lib.StatisRoomManager
import com.galravex.lib.network.net.HttpConstant
import com.galravex.statistics.constant.StatisManager
import com.galravex.statistics.listener.IInitCallback
import java.net.ServerSocket
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StatisManagerTest : SdkTestSupport() {

    private fun initSdk(appId: String) {
        var inited = false
        SDKConfigure.mInstance.init(app, appId, "key", "test", object : IInitCallback {
            override fun initSuccess() { inited = true }
            override fun initError() {}
        })
        waitFor("init") { inited }
    }

    private fun body(request: String) = JSONObject(request.substringAfter(' '))

    /**
     * setLogin and setBoxID attach the user and box id. After exitGame the box id is gone but the
     * user stays, and the prepay with amount 0 sends no prepay event.
     */
    @Test
    fun eventsCarryUserAndBoxIdUntilExitGame() {
        initSdk("10001")
        StatisManager.setLogin("u1")
        StatisManager.setBoxID("box9")
        StatisManager.enterGame("s1")
        waitFor("user_login and game_login") { events("user_login").isNotEmpty() && events("game_login").isNotEmpty() }
        val login = body(events("user_login").single())
        assertEquals("u1", login.getJSONObject("user").getString("id"))
        val enter = body(events("game_login").single())
        assertEquals("box9", enter.getString("boxid"))
        // Event properties sit under the key properities, spelled as the payload has it.
        assertEquals("s1", enter.getJSONObject("properities").getString("servid"))

        StatisManager.exitGame()
        StatisManager.setPrePay("o1", 0, "CNY", "s1", "p1", "r1")
        StatisManager.setOnEvent("share", mapOf("to" to "friend"))
        waitFor("share") { events("share").isNotEmpty() }
        val share = body(events("share").single())
        assertTrue(share.has("user"))
        assertFalse(share.has("boxid"))
        assertTrue(events("prepay").isEmpty())
    }

    /**
     * App 10002 has login switched off, so user_login is never sent, yet later events still carry
     * user u2.
     */
    @Test
    fun loginSwitchOffDropsUserLogin() {
        initSdk("10002")
        StatisManager.setLogin("u2")
        StatisManager.setCreateRole("r1", "s1")
        waitFor("create_role") { events("create_role").isNotEmpty() }
        assertTrue(events("user_login").isEmpty())
        assertEquals("u2", body(events("create_role").single()).getJSONObject("user").getString("id"))
    }

    @Test
    fun playGameIsSentEverySixtySecondsAndNeverStored() {
        initSdk("10001")
        // Advancing the looper clock 60 seconds fires the timer; times is the total elapsed
        // seconds, so 60 and then 120.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        waitFor("first play_game") { events("play_game").size == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        waitFor("second play_game") { events("play_game").size == 2 }
        val times = events("play_game").map { body(it).getJSONObject("properities").getInt("times") }
        assertEquals(listOf(60, 120), times)

        // With the host unreachable the third play_game fails, yet no row is stored, unlike other
        // failed events.
        HttpConstant.statisticsUrl = "http://127.0.0.1:1"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(StatisRoomManager.findAll().isEmpty())
    }

    @Test
    fun failedEventsAreStoredAndResentInOneBatch() {
        initSdk("10001")
        val up = HttpConstant.statisticsUrl
        // Port 1 on loopback refuses connections, so both sends fail and each stores one row
        // holding the full event JSON with appid and device.
        HttpConstant.statisticsUrl = "http://127.0.0.1:1"
        StatisManager.setRegister("u3")
        StatisManager.enterGame("s2")
        waitFor("two stored rows") { StatisRoomManager.findAll().size == 2 }
        // both sends fail on their own threads, so either may be stored first
        val rows = StatisRoomManager.findAll().map { JSONObject(it.info) }
        assertEquals(setOf("user_register", "game_login"), rows.map { it.getJSONObject("event").getString("name") }.toSet())
        val stored = rows[0]
        assertEquals("10001", stored.getString("appid"))
        assertTrue(stored.getJSONObject("device").has("id"))

        // the batch fails while the server is away: the rows stay
        ForegroundResendAction()
        // The real sleep lets the failing request finish on its own thread before the looper runs
        // and the rows are counted.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, StatisRoomManager.findAll().size)

        HttpConstant.statisticsUrl = up
        ForegroundResendAction()
        // a send that fails while the batch is on its way is stored and stays
        StatisRoomManager.insertInfo("{\"event\":{\"name\":\"late\"}}")
        // Only the batch's own rows are deleted, so the count goes from three to the single late
        // row.
        waitFor("batch sent and its rows deleted") { StatisRoomManager.findAll().size == 1 }
        assertTrue("late" in StatisRoomManager.findAll().single().info)
        // The batch body is a JSON array of the stored records, in the order findAll returned
        // them.
        val batch = JSONArray(requests("/v1/events").single().substringAfter(' '))
        assertEquals(rows.map { it.getJSONObject("event").getString("name") },
            (0 until batch.length()).map { batch.getJSONObject(it).getJSONObject("event").getString("name") })
    }

    @Test
    fun interceptorStoresUnknownHostAndRetriesTimeoutOnBackupHost() {
        initSdk("10001")
        // Hosts under the .invalid domain never resolve, so the send fails with an unknown host.
        HttpConstant.statisticsUrl = "http://statistics.invalid"
        StatisManager.setOnEvent("lost", emptyMap())
        // stored once by the interceptor, once more by the failed send
        waitFor("unknown host stored") { StatisRoomManager.findAll().size == 2 }
        assertTrue(StatisRoomManager.findAll().all { "\"lost\"" in it.info })
        // a batch of stored rows that fails on an unknown host is not stored as one more row
        ForegroundResendAction()
        // The defeat log marks that the batch reply was handled, so the row count is checked only
        // after it.
        waitFor("batch failed") { ShadowLog.getLogsForTag("StatisticsConstant").any { it.msg.startsWith("sendEventsData-----onRequestDefeat") } }
        assertEquals(2, StatisRoomManager.findAll().size)

        // The socket is bound but never accepts, so the request gets no reply, times out and is
        // retried on BACKUP_HOST and BACKUP_PORT, which point at the stub server.
        ServerSocket(0).use { silent ->
            HttpConstant.statisticsUrl = "http://localhost:${silent.localPort}"
            HttpConstant.BACKUP_HOST = "127.0.0.1"
            HttpConstant.BACKUP_PORT = server.port()
            StatisManager.setOnEvent("slow", emptyMap())
            waitFor("retried on the backup host") { events("slow").isNotEmpty() }
        }

        // Both sockets stay silent, except that the backup accepts once so the first byte of the
        // retry can be read.
        ServerSocket(0).use { silent ->
            ServerSocket(0).use { backup ->
                HttpConstant.statisticsUrl = "https://localhost:${silent.localPort}"
                HttpConstant.BACKUP_PORT = backup.localPort
                StatisManager.setOnEvent("secure", emptyMap())
                backup.soTimeout = 30000
                // the retry keeps https: it opens with a TLS handshake record, not plain text
                backup.accept().use { it.soTimeout = 30000; assertEquals(0x16, it.getInputStream().read()) }
            }
        }
        // The backup never answers either, so the secure send fails and is stored.
        waitFor("failed secure send stored") { StatisRoomManager.findAll().any { "\"secure\"" in it.info } }
    }
}
