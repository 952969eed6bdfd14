/*
 * Checks how device identity is gathered and kept: the info map built from shadowed Build,
 * settings and network values; the fallback order and persistence of the device id; OAID handling;
 * the success and defeat paths of a request against the stub server; and the ids UserDeviceInfo
 * saves on first run. Tests set static values such as OAIDConstants.OAID and
 * SDKConstant.SDK_APP_ID directly.
 */
package com.galravex.lib

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import com.bun.miitmdid.core.MdidSdkHelper
import com.galravex.SdkTestSupport
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.BaseHttpRequest
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.ResponseErrorCode
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.BoxTokenUtils
import com.galravex.lib.util.deviceutils.GMSDCardUtils
import com.galravex.lib.util.deviceutils.SystemInfoUtils
import com.galravex.lib.util.deviceutils.UserDeviceInfo
import com.galravex.lib.util.oaid.OAIDConstants
import com.galravex.security.bean.AlBean
import com.galravex.security.request.AppParamRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest : SdkTestSupport() {

    /**
     * Writes ANDROID_ID into Robolectric's secure settings; the fallback test passes null to leave
     * the device without one.
     */
    private fun setAndroidId(id: String?) {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    @Test
    fun getDeviceInfoFillsEveryKeyFromTheDevice() {
        ShadowBuild.setBrand("Galra")
        ShadowBuild.setModel("G1")
        setAndroidId("and-1")
        OAIDConstants.OAID = "oaid-1"
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

        val info = DeviceInfoConstant.getDeviceInfo(app)
        val metrics = app.resources.displayMetrics
        // The model joins brand and model with a colon, width and height come from the display
        // metrics, and id3 and id both equal the OAID; the map must hold exactly these eleven
        // keys.
        assertEquals(mapOf(
            "type" to "android", "model" to "Galra:G1", "id1" to "", "id2" to "and-1", "id3" to "oaid-1",
            "os" to "15", "width" to "${metrics.widthPixels}", "height" to "${metrics.heightPixels}",
            "lang" to "en", "id" to "oaid-1", "net_type" to "WIFI"), info)
    }

    /**
     * Between steps, saveDeviceId is called with an empty id, after which the next lower source is
     * used.
     */
    @Test
    fun deviceIdComesFromTheSavedFileThenOaidThenAndroidIdThenRandom() {
        OAIDConstants.OAID = "oaid-1"
        setAndroidId("and-1")
        assertEquals("oaid-1", SystemInfoUtils.getDeviceId(app))
        // The first lookup has saved the OAID to both the external store and the app's own store.
        assertEquals("oaid-1", SystemInfoUtils.getExternalSaveDeviceId(app))
        assertEquals("oaid-1", SystemInfoUtils.getSelfSaveDeviceId(app))
        OAIDConstants.OAID = "oaid-2"
        // A later OAID change is ignored because the saved id is read first.
        assertEquals("oaid-1", SystemInfoUtils.getDeviceId(app))

        SystemInfoUtils.saveDeviceId("", app)
        OAIDConstants.OAID = ""
        assertEquals("and-1", SystemInfoUtils.getDeviceId(app))

        SystemInfoUtils.saveDeviceId("", app)
        setAndroidId(null)
        val random = SystemInfoUtils.getDeviceId(app)
        // With no OAID and no Android id, a 36-character id is generated and saved to the app's
        // own store.
        assertEquals(36, random.length)
        assertEquals(random, SystemInfoUtils.getSelfSaveDeviceId(app))
    }

    @Test
    fun oaidInitKeepsARealOaidAndDropsAnAllZeroOne() {
        MdidSdkHelper.deviceOaid = "00000000-0000-0000-0000-000000000000"
        SystemInfoUtils.OAIDInit(app)
        assertEquals("", OAIDConstants.OAID)

        MdidSdkHelper.deviceOaid = "5e1f7c0a-93b2-4d5e"
        SystemInfoUtils.OAIDInit(app)
        assertEquals("5e1f7c0a-93b2-4d5e", OAIDConstants.OAID)
        // A usable OAID is also taken as the box token key.
        assertEquals("5e1f7c0a-93b2-4d5e", BoxTokenUtils.getBoxTokenKey())
    }

    @Test
    fun requestsReachSuccessOrDefeat() {
        val outcomes = mutableListOf<String>()
        fun send() = AppParamRequest().apply {
            setCallback(object : BaseHttpRequest.Callback<ResponseBean<AlBean>>() {
                override fun onRequestSuccess(data: ResponseBean<AlBean>) { outcomes += "ok " + data.data?.saf_appid }
                override fun onRequestDefeat(data: ResponseBean<*>) { outcomes += "defeat ${data.code}" }
            })
        }.sendPostRequest()

        // The stub server accepts app id 10001, returning saf_appid saf-10001, and refuses 99999
        // with code 404.
        SDKConstant.SDK_APP_ID = "10001"
        send()
        waitFor("success") { outcomes.size == 1 }
        SDKConstant.SDK_APP_ID = "99999"
        send()
        waitFor("refusal") { outcomes.size == 2 }
        // Nothing listens on loopback port 1, so the request fails without a server reply and the
        // callback gets ResponseErrorCode.CODE_ERROR.
        HttpConstant.baseUrl = "http://127.0.0.1:1"
        send()
        waitFor("network error") { outcomes.size == 3 }
        assertEquals(listOf("ok saf-10001", "defeat 404", "defeat ${ResponseErrorCode.CODE_ERROR}"), outcomes)
    }

    /**
     * The first initDeviceInfo writes OAID, ANDROID_ID and DEVICE_UUID as JSON to local storage;
     * the second, with a different OAID and Android id on the device, must still report the saved
     * values.
     */
    @Test
    fun userDeviceInfoSavesIdsOnFirstRunAndReadsThemAfter() {
        setAndroidId("and-1")
        MdidSdkHelper.deviceOaid = "oaid-u"
        UserDeviceInfo.initDeviceInfo(app)
        val saved = JSONObject(GMSDCardUtils.getDeviceIdFromLocal())
        assertEquals("oaid-u", saved.getString("OAID"))
        assertEquals("and-1", saved.getString("ANDROID_ID"))
        val uuid = saved.getString("DEVICE_UUID")

        MdidSdkHelper.deviceOaid = "oaid-other"
        setAndroidId("and-2")
        UserDeviceInfo.initDeviceInfo(app)
        val json = UserDeviceInfo.deviceInfoToJson()
        assertEquals("oaid-u", json.getString("OAID"))
        assertEquals("and-1", json.getString("ANDROID_ID"))
        assertEquals(uuid, json.getString("DEVICE_UUID"))
        assertNotEquals("", json.getString("device_resolution"))
        assertTrue(json.getString("device_resolution").contains("x"))
    }
}
