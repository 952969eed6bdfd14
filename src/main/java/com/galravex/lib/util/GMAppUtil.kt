/*
 * Reads the label from the app's ApplicationInfo through PackageManager, so a string-resource
 * label comes back as its text.
 */
package com.galravex.lib.util

import android.content.Context

object GMAppUtil {
    /**
     * 应用名称（清单中的 label）
     */
    @JvmStatic
    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()
}
