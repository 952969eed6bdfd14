/*
 * Drives the privacy and permission dialog activities and the anti-cheat setup under Robolectric.
 * Callback answers are recorded in order, and each dialog is taken from the intent its predecessor
 * started. Buttons are found by resource name, and server-side steps are checked in the stub
 * server's request log.
 */
package com.galravex.security

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.galravex.SdkTestSupport
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.util.ProxyUtils
import com.galravex.security.view.PermissionDialogActivity
import com.galravex.security.view.PrivacyDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SecurityTest : SdkTestSupport() {
    private val answers = mutableListOf<String>()
    private val callback = object : SDKSecurityManager.PrivacyCallback {
        override fun agreePrivacy() { answers += "agree" }
        override fun refusePrivacy() { answers += "refuse" }
    }

    /**
     * The id is resolved by name at runtime, so a view that cannot be found fails on the non-null
     * assertion.
     */
    private fun click(activity: Activity, id: String) {
        activity.findViewById<android.view.View>(ProxyUtils.getControl(activity, id))!!.performClick()
    }

    /**
     * Takes the next intent started from the given activity, checks its target class and builds
     * the dialog from that same intent.
     */
    private fun <T : Activity> startedDialog(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Refusing closes the privacy dialog with refuse. Agreeing opens the permission dialog, which
     * still reports agree when its refuse button is pressed. Once agreed, initPrivacy answers
     * agree at once and starts no activity.
     */
    @Test
    fun privacyDialogsRefuseThenAgreeThenRemember() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        SDKSecurityManager.initPrivacy(game, callback)
        val privacy = startedDialog(game, PrivacyDialogActivity::class.java)
        click(privacy, "bt_refuse")
        assertEquals(listOf("refuse"), answers)
        assertTrue(privacy.isFinishing)

        SDKSecurityManager.initPrivacy(game, callback)
        val again = startedDialog(game, PrivacyDialogActivity::class.java)
        click(again, "bt_agree")
        val permission = startedDialog(again, PermissionDialogActivity::class.java)
        click(permission, "bt_refuse")
        assertEquals(listOf("refuse", "agree"), answers)

        SDKSecurityManager.initPrivacy(game, callback)
        assertNull(shadowOf(game).nextStartedActivity)
        assertEquals(listOf("refuse", "agree", "agree"), answers)
    }

    /**
     * Agree in the permission dialog requests three permissions and reports agree even when all
     * are denied; if they are already granted, it reports agree without requesting anything.
     */
    @Test
    fun permissionDialogAgreeAsksAndContinuesWhetherGrantedOrNot() {
        SDKSecurityManager.setPrivacyCallback(callback)
        val dialog = Robolectric.buildActivity(PermissionDialogActivity::class.java).setup().get()
        click(dialog, "bt_agree")
        val asked = shadowOf(dialog).lastRequestedPermission
        assertEquals(3, asked.requestedPermissions.size)
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertEquals(listOf("agree"), answers)
        assertTrue(dialog.isFinishing)

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val granted = Robolectric.buildActivity(PermissionDialogActivity::class.java).setup().get()
        click(granted, "bt_agree")
        assertNull(shadowOf(granted).lastRequestedPermission)
        assertEquals(listOf("agree", "agree"), answers)
    }

    /**
     * App 10002 gets no key, so AliAppKey stays empty and antiPlugInStart writes no SecurityDevice
     * log. App 10001 gets key saf-10001, after which the start request carries token-saf-10001 and
     * the role id.
     */
    @Test
    fun antiCheatKeyComesFromTheServerAndStartsTheSecuritySdk() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        // AliAppKey lives on a shared object, so it is reset in case an earlier test in the same
        // process set it.
        SDKSecurityManager.AliAppKey = ""
        SDKConstant.SDK_APP_ID = "10002"
        SecurityModuleService().securityModuleInit(app)
        waitFor("switched-off param") { requests("/v1/security/param").size == 1 }
        SDKSecurityManager.antiPlugInStart(game, "r1", "Role", "s1", "g1")
        assertEquals("", SDKSecurityManager.AliAppKey)
        assertTrue(ShadowLog.getLogsForTag("SecurityDevice").isEmpty())

        SDKConstant.SDK_APP_ID = "10001"
        SecurityModuleService().securityModuleInit(app)
        waitFor("key") { SDKSecurityManager.AliAppKey == "saf-10001" }
        SDKSecurityManager.antiPlugInStart(game, "r1", "Role", "s1", "g1")
        waitFor("anti-cheat start") { requests("/v1/security/start").isNotEmpty() }
        val start = requests("/v1/security/start").single()
        assertTrue(start, start.contains("deviceToken=token-saf-10001") && start.contains("role_id=r1"))
    }

    @Test
    fun encryptionDataCheckPostsTheDeviceToken() {
        // The argument is posted unchanged as the deviceToken field of /v1/security/check.
        SDKSecurityManager.postEncryptionDataCheck("enc-data")
        waitFor("check") { requests("/v1/security/check").isNotEmpty() }
        assertTrue(requests("/v1/security/check").single().contains("deviceToken=enc-data"))
    }
}
