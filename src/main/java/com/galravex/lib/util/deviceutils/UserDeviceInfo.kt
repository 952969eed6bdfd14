/*
 * Collects device identifiers and environment details into shared mutable fields that other code
 * reads after initDeviceInfo runs. Identifiers are either restored from a locally cached JSON
 * string or gathered fresh. When gathered fresh, the OAID arrives through MiitHelper's
 * asynchronous callback, and only then is the identifier JSON written back to local storage.
 * Environment fields are refreshed on every call, and the two serializers reflect whatever the
 * fields hold at that moment.
 */
package com.galravex.lib.util.deviceutils

import android.content.Context
import android.text.TextUtils

import com.bun.supplier.IdSupplier
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.lib.util.oaid.MiitHelper
import com.galravex.lib.util.oaid.OAIDCallBack
import com.galravex.lib.util.oaid.OAIDConstants

import java.net.URLEncoder
import java.util.UUID

import org.json.JSONObject

/**
 * 设备信息工具类
 */
object UserDeviceInfo {

    /**
     * OAID
     */
    var OAID = ""
    /**
     * ANDROID_ID
     */
    var ANDROID_ID = ""
    /**
     * IMEI
     */
    var IMEI = ""
    /**
     * 设备唯一id
     */
    var DEVICE_UUID = ""
    /**
     * 设备制造商 如 Xiaomi
     */
    var device_manufacturer = ""
    /**
     * 设备型号 mi 8
     */
    var device_model = ""
    /**
     * 设备系统版本号
     */
    var device_system_version = ""
    /**
     * 设备分辨率
     */
    var device_resolution = ""
    /**
     * 设备dpi
     */
    var device_dpi = ""
    /**
     * 设备运营商
     */
    var device_operator = ""
    /**
     * 网络类型
     */
    var device_net_type = ""
    /**
     * 设备IP
     */
    var device_ip = ""
    /**
     * 设备当前语言
     */
    var device_system_language = ""
    /**
     * SDK版本号
     */
    var sdk_version = ""
    /**
     * 渠道号
     */
    var channel_id = ""

    /**
     * 初始化设备信息
     */
    fun initDeviceInfo(context: Context) {
        //读取本地缓存的device_id
        val oldDeviceIds = GMSDCardUtils.getDeviceIdFromLocal()

        //判断是否已经保存当前设备标识
        if (TextUtils.isDigitsOnly(oldDeviceIds)) {
            // isDigitsOnly is false for cached JSON text, whose first character is a brace, so a
            // stored object goes to the else branch. A cached value made only of digits takes this
            // branch, and identifiers are collected again with a new random DEVICE_UUID.
            GMLogUtils.d("本地未查询到缓存的设备id")
            //获取安卓id
            ANDROID_ID = GMDeviceUtils.getAndroidID(context)
            //获取IMEI
            IMEI = GMDeviceUtils.getImei(context)
            //生成设备唯一标识
            DEVICE_UUID = UUID.randomUUID().toString()
            //获取OAID
            val miitHelper = MiitHelper()
            // The save below runs only when MiitHelper forwards OnSupport, so identifiers are
            // persisted after this method has returned, and not at all if that callback never
            // fires. Until then OAID keeps its previous value.
            miitHelper.getDeviceIds(context, object : OAIDCallBack {
                override fun onHandleOAIDCallback(isSupport: Boolean, supplier: IdSupplier?) {
                    supplier ?: GMLogUtils.d("supplier is null")
                    // When the supplier is missing or OAID is unsupported, the identifier JSON is
                    // still saved with whatever OAID currently holds.
                    if (supplier != null && isSupport) {
                        OAID = supplier.oaid
                        OAIDConstants.OAID = supplier.oaid
                        GMLogUtils.d("OAID = ${supplier.oaid}")
                    }
                    //保存设备标识到本地
                    GMSDCardUtils.saveDeviceIdToLocal(getDeviceIds())
                }
            })

        } else {
            // JSONObject and getString throw JSONException on malformed text or a missing key, and
            // nothing here catches it. Fields after the failing one then keep their old values,
            // and the environment fields below are not refreshed.
            val deviceIds = JSONObject(oldDeviceIds)
            OAID = deviceIds.getString("OAID")
            ANDROID_ID = deviceIds.getString("ANDROID_ID")
            IMEI = deviceIds.getString("IMEI")
            DEVICE_UUID = deviceIds.getString("DEVICE_UUID")
            GMLogUtils.d("本地缓存：$oldDeviceIds")
        }

        //初始化其他设备信息
        device_manufacturer = GMDeviceUtils.getManufacturer()
        device_model = GMDeviceUtils.getModel()
        device_system_version = GMDeviceUtils.getSDKVersionCode().toString()
        // Height comes first, so a screen 1080 wide and 2340 tall gives 2340x1080.
        device_resolution = GMScreenUtils.getScreenHeight(context).toString() + "x" + GMScreenUtils.getScreenWidth(
            context
        )
        device_dpi = GMScreenUtils.getScreenDensityDpi().toString()
        // URL-encoding turns spaces into plus signs and non-ASCII operator names into percent
        // escapes, so the value can go into a query string as is.
        device_operator = URLEncoder.encode(GMNetworkUtils.getNetworkOperatorName(context), "UTF-8")
        device_net_type = GMNetworkUtils.getNetworkType(context)
        device_ip =  GMNetworkUtils.getIPAddress(true)
        device_system_language = context.resources.configuration.locale.language
        sdk_version = SDKConstant.VERSION_NAME
        channel_id = "test"

    }


    /**
     * 设备信息转Json
     */
    fun deviceInfoToJson():JSONObject{
            // Carries the four identifiers plus the environment fields, but not sdk_version.
            // Values are read at call time.
            return JSONObject().apply {
                put("OAID", OAID)
                put("ANDROID_ID", ANDROID_ID)
                put("IMEI", IMEI)
                put("DEVICE_UUID", DEVICE_UUID)

                put("device_manufacturer", device_manufacturer)
                put("device_model", device_model)
                put("device_system_version", device_system_version)
                put("device_resolution", device_resolution)
                put("device_dpi", device_dpi)
                put("device_operator", device_operator)
                put("device_net_type", device_net_type)
                put("device_ip", device_ip)
                put("device_system_language", device_system_language)
                put("channel_id", channel_id)
            }
    }


    /**
     * 设备标识信息转Json
     */
    private fun deviceIdsToJson():JSONObject{
        // Uses the same four keys that the else branch of initDeviceInfo reads back, so the saved
        // string round-trips through that parsing.
        return JSONObject().apply {
            put("OAID", OAID)
            put("ANDROID_ID", ANDROID_ID)
            put("IMEI", IMEI)
            put("DEVICE_UUID", DEVICE_UUID)
        }
    }

    /**
     * 设备标识信息转Json
     */
    fun getDeviceIds():String = deviceIdsToJson().toString()



}
