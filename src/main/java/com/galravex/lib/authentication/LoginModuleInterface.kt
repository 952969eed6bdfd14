/*
 * ARouter provider contract for a login module: init taking an Int, optional no-op lifecycle
 * hooks, and user identity.
 */
package com.galravex.lib.authentication

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface LoginModuleInterface : IProvider {
    fun loginModuleInit(context: Context, use_login: Int)
    fun onResume(activity: Activity) {}
    fun onPause() {}
    val userId: String
    val userUserName: String
}
