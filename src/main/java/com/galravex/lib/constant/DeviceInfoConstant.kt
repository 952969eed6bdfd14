/*
 * Gathers device details into a map with short keys and caches each value in a process-wide field,
 * so most lookups run only once. getDeviceInfo checks each cached field, fills it from the device
 * utilities only when it is empty, and then copies it into the map. On its first uncached read,
 * the IMEI is also pushed into HttpConstant. The OAID is read on every call and is never cached
 * here. The fields are plain vars with no locking.
 */
package com.galravex.lib.constant

import android.content.Context

import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.deviceutils.GMDeviceUtils
import com.galravex.lib.util.deviceutils.GMNetworkUtils
import com.galravex.lib.util.deviceutils.GMScreenUtils
import com.galravex.lib.util.deviceutils.SystemInfoUtils
import com.galravex.lib.util.deviceutils.SystemManager
import com.galravex.lib.util.oaid.OAIDConstants

object DeviceInfoConstant {
    /**
     * Each field below starts empty, which getDeviceInfo treats as not yet read. A lookup that
     * itself returns an empty string is therefore retried on the next call.
     */
    var ID: String = ""
    var ANDROID_ID: String = ""
    var IMEI: String = ""
    var DEVICE_MODEL: String = ""
    var DEVICE_SYSTEM_VERSION: String = ""
    var DEVICE_SYSTEM_LANGUAGE: String = ""
    var SCREEN_WIDTH: String = ""
    var SCREEN_HEIGHT: String = ""
    var NETWORK_TYPE: String = ""

    @JvmStatic
    fun getDeviceInfo(context: Context): Map<String, Any> {
        // The keys are short codes: id1 holds the IMEI, id2 the Android ID, id3 the OAID and id
        // the SDK device id.
        var JSON = mutableMapOf<String, Any>()
        JSON["type"] = "android"
        if (DeviceInfoConstant.DEVICE_MODEL.isEmpty()) {
            // Brand and model are joined with a colon; for example, brand X and model Y give
            // "X:Y".
            DeviceInfoConstant.DEVICE_MODEL = SystemManager.getDeviceBrand() + ":" + SystemManager.getSystemModel()
            JSON["model"] = DeviceInfoConstant.DEVICE_MODEL
        } else {
            JSON["model"] = DeviceInfoConstant.DEVICE_MODEL
        }
        if (DeviceInfoConstant.IMEI.isEmpty()) {
            DeviceInfoConstant.IMEI = GMDeviceUtils.getImei(context)
            // Only this first, uncached read copies the IMEI into HttpConstant, and later calls
            // leave it alone.
            HttpConstant.IMEI = DeviceInfoConstant.IMEI
            JSON["id1"] = DeviceInfoConstant.IMEI
        } else {
            JSON["id1"] = DeviceInfoConstant.IMEI
        }
        if (DeviceInfoConstant.ANDROID_ID.isEmpty()) {
            DeviceInfoConstant.ANDROID_ID = GMDeviceUtils.getAndroidID(context)
            JSON["id2"] = DeviceInfoConstant.ANDROID_ID
        } else {
            JSON["id2"] = DeviceInfoConstant.ANDROID_ID
        }
        // The OAID is not cached, so each call picks up its current value. Concatenating it with
        // an empty string makes it a String.
        JSON["id3"] = "" + OAIDConstants.OAID
        if (DeviceInfoConstant.DEVICE_SYSTEM_VERSION.isEmpty()) {
            DeviceInfoConstant.DEVICE_SYSTEM_VERSION = SystemManager.getSystemVersion()
            JSON["os"] = DeviceInfoConstant.DEVICE_SYSTEM_VERSION
        } else {
            JSON["os"] = DeviceInfoConstant.DEVICE_SYSTEM_VERSION
        }
        if (DeviceInfoConstant.SCREEN_WIDTH.isEmpty()) {
            // Width and height are kept as text; for example, a width of 1080 is stored as "1080".
            DeviceInfoConstant.SCREEN_WIDTH = GMScreenUtils.getAppScreenWidth(context).toString()
            JSON["width"] = DeviceInfoConstant.SCREEN_WIDTH
        } else {
            JSON["width"] = DeviceInfoConstant.SCREEN_WIDTH
        }
        if (DeviceInfoConstant.SCREEN_HEIGHT.isEmpty()) {
            DeviceInfoConstant.SCREEN_HEIGHT = GMScreenUtils.getAppScreenHeight(context).toString()
            JSON["height"] = DeviceInfoConstant.SCREEN_HEIGHT
        } else {
            JSON["height"] = DeviceInfoConstant.SCREEN_HEIGHT
        }

        if (DeviceInfoConstant.DEVICE_SYSTEM_LANGUAGE.isEmpty()) {
            DeviceInfoConstant.DEVICE_SYSTEM_LANGUAGE = SystemManager.getSystemLanguage()
            JSON["lang"] = DeviceInfoConstant.DEVICE_SYSTEM_LANGUAGE
        } else {
            JSON["lang"] = DeviceInfoConstant.DEVICE_SYSTEM_LANGUAGE
        }

        if (DeviceInfoConstant.ID.isEmpty()) {
            DeviceInfoConstant.ID = SystemInfoUtils.getDeviceId(context)!!
            JSON["id"] = DeviceInfoConstant.ID
        } else {
            JSON["id"] = DeviceInfoConstant.ID
        }

        if (DeviceInfoConstant.NETWORK_TYPE.isEmpty()) {
            // The network type is cached too, so later calls report the first type seen even if
            // the connection changes.
            DeviceInfoConstant.NETWORK_TYPE = GMNetworkUtils.getNetworkType(context)
            JSON["net_type"] = DeviceInfoConstant.NETWORK_TYPE
        } else {
            JSON["net_type"] = DeviceInfoConstant.NETWORK_TYPE
        }
        return JSON
    }
}
