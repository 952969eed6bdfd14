/*
 * Each getInstance call wraps the application context's private preferences file galravex_sdk,
 * storing only strings. put writes with apply, so later getString calls see the value at once
 * while the disk write happens in the background.
 */
package com.galravex.lib.util.deviceutils

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 封装
 */
class GMSPUtils private constructor(context: Context) {
    private val sp: SharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * 没有保存过时返回 ""
     */
    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun put(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }

    companion object {
        private const val SP_NAME = "galravex_sdk"

        @JvmStatic
        fun getInstance(context: Context): GMSPUtils = GMSPUtils(context.applicationContext)
    }
}
