/*
 * A builder bound to one Activity collects permission names; request then either answers at once
 * or asks the system and keeps the callback in a companion field. The Activity must pass results
 * to onRequestPermissionsResult, which accepts only REQUEST_CODE and clears the kept callback
 * before calling it.
 */
package com.galravex.security.permission

import android.app.Activity
import android.content.pm.PackageManager

/**
 * 动态权限申请：with(activity).permission(...).request(callback)
 * 申请结果由 BaseActivity.onRequestPermissionsResult 交回
 */
class PermissionsUtils private constructor(private val activity: Activity) {
    private var permissions = arrayOf<String>()

    fun permission(vararg permissions: String): PermissionsUtils {
        this.permissions = arrayOf(*permissions)
        return this
    }

    fun request(callback: OnPermission) {
        // If no permission is missing, the callback fires synchronously with every requested name;
        // an empty permission list also takes this path.
        val denied = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            callback.hasPermission(permissions.toList(), true)
            return
        }
        // Only one pending callback is held, so a second request before the first result replaces
        // it.
        mCallback = callback
        activity.requestPermissions(denied.toTypedArray(), REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 1025
        private var mCallback: OnPermission? = null

        @JvmStatic
        fun with(activity: Activity) = PermissionsUtils(activity)

        @JvmStatic
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            val callback = mCallback
            if (requestCode != REQUEST_CODE || callback == null) return
            mCallback = null
            val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
            // With grantResults empty, as when the request is interrupted, every name counts as
            // denied and quick is true.
            val denied = permissions.filterNot { it in granted }
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true)
            } else {
                callback.noPermission(denied, grantResults.isEmpty())
            }
        }
    }
}
