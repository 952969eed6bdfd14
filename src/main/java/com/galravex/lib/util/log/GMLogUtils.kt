/*
 * Debug logging under the fixed tag GMSDK unless a tag is given.
 */
package com.galravex.lib.util.log

import android.util.Log

object GMLogUtils {
    private const val TAG = "GMSDK"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
