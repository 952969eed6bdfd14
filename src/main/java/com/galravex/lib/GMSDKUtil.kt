/*
 * Holds fixed SDK version values plus two mutable process-wide flags.
 */
package com.galravex.lib

object GMSDKUtil {
    private val TAG = "GMSDKUtil"
    val SDKVersionCODE: Int
        get() = 2

    val SDKVersionName: String
        get() = "1.0.4"

    var USE_SECURITY_MODULE = true
    var inited = false
}
