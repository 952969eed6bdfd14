/*
 * Starts the SDK from the Activity's onCreate with an app id, sign key and channel, and only after
 * the init callback reports success plays a fixed session: login, server entry, role creation, a
 * prepay and a finished payment for one order, a custom event, then third-party login and pay
 * calls. onResume and onPause pass the Activity's lifecycle on to the SDK.
 */
package com.galravex.example

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.galravex.statistics.SDKConfigure
import com.galravex.statistics.constant.StatisManager
import com.galravex.statistics.listener.IInitCallback
import com.galravex.tripartite.TripartiteSdkManager

/**
 * The game's main Activity: initialises the SDK with the app the stand-in server has registered,
 * then plays a short session.
 */
class ExampleGameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // playSession runs only from initSuccess; on failure the session is skipped and only an
        // error is logged.
        SDKConfigure.mInstance.init(this, "10001", "local-sign-key", "test", object : IInitCallback {
            override fun initSuccess() = playSession()

            override fun initError() {
                Log.e("ExampleGame", "SDK init failed")
            }
        })
    }

    private fun playSession() {
        StatisManager.setLogin("player-1")
        StatisManager.enterGame("server-1")
        StatisManager.setCreateRole("role-1", "server-1")
        // The prepay and pay-finish calls share order-1, amount 6, currency, server, product and
        // role, so both records describe the same order.
        StatisManager.setPrePay("order-1", 6, "CNY", "server-1", "gem-pack", "role-1")
        StatisManager.setPayFinish("order-1", 6, "CNY", "server-1", "gem-pack", "role-1")
        StatisManager.setOnEvent("share", mapOf("to" to "friends"))
        TripartiteSdkManager.onLogin("phone")
        TripartiteSdkManager.onPay("gem", "Gem pack", "gem-pack", "wechat", 6)
    }

    override fun onResume() {
        super.onResume()
        SDKConfigure.mInstance.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        SDKConfigure.mInstance.onPause()
    }
}
