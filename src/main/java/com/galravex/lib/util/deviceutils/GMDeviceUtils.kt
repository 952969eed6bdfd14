/*
 * Wraps device identifiers and build fields: IMEI only when getImei's checks pass, ANDROID_ID from
 * Settings.Secure with null mapped to an empty string, and manufacturer, model and API level
 * straight from Build.
 */
package com.galravex.lib.util.deviceutils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * 设备标识与型号
 */
object GMDeviceUtils {
    /**
     * Android 10 以下且有读取手机状态权限时返回 IMEI，否则返回 ""
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context): String {
        // The API-level check comes first, so on Android 10 and later the permission is not
        // checked at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
        ) {
            return ""
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // A null from getImei becomes an empty string.
        return telephonyManager.imei ?: ""
    }

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getAndroidID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun getSDKVersionCode(): Int = Build.VERSION.SDK_INT
}
