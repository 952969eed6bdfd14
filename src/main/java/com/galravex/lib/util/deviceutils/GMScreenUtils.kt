/*
 * Gives two kinds of size: the app area from the context's DisplayMetrics, and the full physical
 * display from Display.getRealSize, which includes system bars. Density is read from
 * Resources.getSystem, independent of the passed context.
 */
package com.galravex.lib.util.deviceutils

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.WindowManager

/**
 * 屏幕尺寸
 */
object GMScreenUtils {
    /**
     * 应用可用区域的宽，单位px
     */
    @JvmStatic
    fun getAppScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getAppScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * 整个屏幕的宽，单位px
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = getRealSize(context).x

    @JvmStatic
    fun getScreenHeight(context: Context): Int = getRealSize(context).y

    @JvmStatic
    fun getScreenDensityDpi(): Int = Resources.getSystem().displayMetrics.densityDpi

    @Suppress("DEPRECATION")
    private fun getRealSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Point().also { windowManager.defaultDisplay.getRealSize(it) }
    }
}
