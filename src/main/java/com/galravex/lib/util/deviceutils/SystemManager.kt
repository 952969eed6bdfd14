/*
 * Returns brand, model and Android release straight from Build, and the language code of the
 * default locale, such as zh or en.
 */
package com.galravex.lib.util.deviceutils

import android.os.Build
import java.util.Locale

/**
 * 系统信息
 */
object SystemManager {
    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND

    @JvmStatic
    fun getSystemModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getSystemLanguage(): String = Locale.getDefault().language
}
