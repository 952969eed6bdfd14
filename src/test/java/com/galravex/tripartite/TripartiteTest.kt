package com.galravex.tripartite

import com.galravex.SdkTestSupport
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.DataBaseManager
import com.galravex.lib.network.net.HttpConstant
import com.galravex.statistics.SDKConfigure
import com.galravex.statistics.listener.IInitCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TripartiteTest : SdkTestSupport() {
    private val platforms = mapOf(
        HttpConstant.TIKTOK_TRIPARTITE to "AppLog",
        HttpConstant.MONITOR_TRIPARTITE to "TurboAgent",
        HttpConstant.GDT_TRIPARTITE to "GDTAction")

    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    private fun storedOrders() = DataBaseManager.getInstance().payOrderDao().findAll().map { it.order }

    @Test
    fun paidOrdersAreReportedAndDeletedUnpaidOnesStay() {
        // Rows are inserted with raw SQL so the test controls order numbers, prices and product
        // ids; the stub server reports only ORDER-PAID as paid.
        val db = DataBaseManager.getInstance().openHelper.writableDatabase
        for (order in listOf("ORDER-PAID", "ORDER-UNPAID")) {
            db.execSQL("INSERT INTO pay_order (order_no, price, prodid) VALUES (?, ?, ?)", arrayOf<Any>(order, 6.0, "gem-$order"))
        }
        SDKConstant.SDK_APP_ID = "10001"
        // With a second argument of 0 no pay-status query is sent, while 1 sends one query per
        // stored order.
        TripartiteModuleService().tripartiteModuleInit(app, 0)
        assertTrue(requests("/v1/pay/status").isEmpty())

        TripartiteModuleService().tripartiteModuleInit(app, 1)
        waitFor("both orders checked") { requests("/v1/pay/status").size == 2 }
        waitFor("paid order deleted") { storedOrders() == listOf("ORDER-UNPAID") }
        val purchases = logs("AppLog").filter { it.startsWith("purchase") }
        assertEquals(1, purchases.size)
        // The single purchase log carries the paid order's product id and price 6, from the stored
        // 6.0.
        assertTrue(purchases[0], purchases[0].contains("gem-ORDER-PAID, 1, , CNY, true, 6]"))
    }

    @Test
    fun eachChannelReachesOnlyItsPlatform() {
        // For each channel in turn, init runs and a level update must appear only under that
        // channel's tag.
        TripartiteSdkManager.tripartiteSdkInit(1)
        for ((channel, tag) in platforms) {
            ShadowLog.clear()
            HttpConstant.SDK_TRIPARTITE = channel
            TripartiteSdkManager.init(app, true)
            TripartiteSdkManager.onUpdateLevel(7)
            assertTrue(channel, logs(tag).any { it.contains("[7]") })
            platforms.values.filter { it != tag }.forEach { assertTrue(channel, logs(it).isEmpty()) }
        }

        ShadowLog.clear()
        // With SDK_KS_KEY emptied, the MONITOR channel logs an error under the SDK tag and no
        // platform receives the pay call.
        HttpConstant.SDK_KS_KEY = ""
        HttpConstant.SDK_TRIPARTITE = HttpConstant.MONITOR_TRIPARTITE
        TripartiteSdkManager.init(app, true)
        TripartiteSdkManager.onPay("gem", "Gem", "p1", "wx", 6)
        assertTrue(logs(SDKConstant.SDK_TAG).any { it.startsWith("快手AppID或快手appName为空") })
        platforms.values.forEach { assertTrue(logs(it).isEmpty()) }
    }

    @Test
    fun tiktokLoginIsMirroredAsStatisticsEventInLaunchModel() {
        var inited = false
        // Launch-log mode is switched on before init, so TikTok calls are also sent as statistics
        // events such as tiktokEvent_onLogin.
        SDKConfigure.mInstance.setLaunchLogModel(true)
        SDKConfigure.mInstance.init(app, "10001", "key", "test", object : IInitCallback {
            override fun initSuccess() { inited = true }
            override fun initError() {}
        })
        waitFor("init") { inited }
        TripartiteSdkManager.onLogin("phone")
        // no made-up level or gender in the AppLog header
        assertTrue(logs("AppLog").any { it.startsWith("log_in [phone, true]") && it.endsWith("header={}") })
        waitFor("mirrored login") { events("tiktokEvent_onLogin").isNotEmpty() }
        val mirrored = JSONObject(events("tiktokEvent_onLogin").single().substringAfter(' '))
        assertTrue(mirrored.getJSONObject("properities").getString("tiktok_did").isNotEmpty())
    }
}
