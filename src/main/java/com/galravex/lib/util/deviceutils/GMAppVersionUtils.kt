/*
 * Reads this app's own PackageInfo with flags 0; a null versionName and a thrown lookup error both
 * count as not available.
 */
package com.galravex.lib.util.deviceutils

import android.content.Context

object GMAppVersionUtils {
    /**
     * 应用的 versionName，取不到时为 ""
     */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
