/*
 * Holds three nullable callbacks set through inject and runs them from process lifecycle events.
 * On ON_START the foreground callback always runs before the resend callback, and every event
 * other than ON_START and ON_STOP is ignored.
 */
package com.galravex.statistics.listener

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 应用前后台切换监听：回到前台执行 onForeground 和 onForegroundResend，进入后台执行 onBackground
 */
class ProcessLifecycleObserver : LifecycleEventObserver {
    private var onForeground: (() -> Unit)? = null
    private var onBackground: (() -> Unit)? = null
    private var onForegroundResend: (() -> Unit)? = null

    /**
     * The callbacks stay null until inject runs, so events received before that do nothing; a
     * later call replaces all three.
     */
    fun inject(onForeground: () -> Unit, onBackground: () -> Unit, onForegroundResend: () -> Unit) {
        this.onForeground = onForeground
        this.onBackground = onBackground
        this.onForegroundResend = onForegroundResend
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                onForeground?.invoke()
                onForegroundResend?.invoke()
            }
            Lifecycle.Event.ON_STOP -> onBackground?.invoke()
            else -> {
            }
        }
    }
}
