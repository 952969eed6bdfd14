/*
 * mTick sends MSG_TICK to the caller's handler and then posts itself again, so ticks repeat until
 * stopTimer. startTimer removes any pending tick first, so calling it twice leaves one chain, and
 * the first tick comes a full 60 seconds later.
 */
package com.galravex.lib.util.timer

import android.os.Handler
import android.os.Looper

/**
 * 游戏时长计时：开启后每 60 秒向 handler 发送一条消息
 */
class TimerManager(private val handler: Handler) {
    private val mTimerHandler = Handler(Looper.getMainLooper())

    private val mTick = object : Runnable {
        override fun run() {
            handler.sendEmptyMessage(MSG_TICK)
            mTimerHandler.postDelayed(this, PERIOD)
        }
    }

    fun startTimer() {
        mTimerHandler.removeCallbacks(mTick)
        mTimerHandler.postDelayed(mTick, PERIOD)
    }

    fun stopTimer() {
        mTimerHandler.removeCallbacks(mTick)
    }

    companion object {
        private const val MSG_TICK = 1
        private const val PERIOD = 60 * 1000L
    }
}
