/*
 * Keeps one process-wide Context; setSDKContext must run before getContext, whose lateinit read
 * otherwise throws.
 */
package com.galravex.lib

import android.content.Context

object SDKContextHolder {
    private lateinit var mContext: Context

    @JvmStatic
    fun getContext(): Context {
        return mContext
    }

    @JvmStatic
    fun setSDKContext(context: Context) {
        mContext = context
    }

}
