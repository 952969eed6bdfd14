/*
 * Classifies the active connection through the deprecated NetworkInfo API, reads the carrier name,
 * and scans network interfaces for an address. getNetworkType checks connectivity first, then
 * Wi-Fi, then any non-mobile type, and only then maps the mobile subtype to a generation.
 */
package com.galravex.lib.util.deviceutils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * 网络类型、运营商与IP
 */
object GMNetworkUtils {
    /**
     * WIFI、2G、3G、4G、5G、MOBILE 或 NONE
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // No active network and a network not yet connected both count as NONE.
        if (info == null || !info.isConnected) return "NONE"
        if (info.type == ConnectivityManager.TYPE_WIFI) return "WIFI"
        // Other non-mobile transports, such as Ethernet, are reported as MOBILE too.
        if (info.type != ConnectivityManager.TYPE_MOBILE) return "MOBILE"
        // For example subtype NETWORK_TYPE_LTE gives 4G and NETWORK_TYPE_HSPA gives 3G; unlisted
        // subtypes, including unknown, fall back to MOBILE.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "MOBILE"
        }
    }

    @JvmStatic
    fun getNetworkOperatorName(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return manager.networkOperatorName ?: ""
    }

    /**
     * 第一个非回环地址；useIPv4 为 false 时只取 IPv6 地址
     */
    @JvmStatic
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            // Interfaces and addresses are visited in the order the system lists them and the
            // first match returns at once; with useIPv4 true only Inet4Address values match, with
            // false every non-IPv4 address does.
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                for (address in networkInterface.inetAddresses) {
                    if (!address.isLoopbackAddress && (address is Inet4Address) == useIPv4) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
