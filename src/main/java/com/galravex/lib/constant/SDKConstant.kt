/*
 * Process-wide SDK settings that stay empty or zero until assigned, plus a fixed tag and version.
 */
package com.galravex.lib.constant

object SDKConstant {
    var SDK_APP_KEY = ""

    var SDK_APP_ID = ""

    var SDK_CHANNEL = ""

    val SDK_TAG = "SDKConfigure"

    var USE_TRACKER = 0

    const val VERSION_NAME = "1.0.4"
}
