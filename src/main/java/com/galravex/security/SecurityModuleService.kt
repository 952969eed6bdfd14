/*
 * Connects the security module to SecurityModuleInterface: init only logs, while
 * securityModuleInit hands off to SDKSecurityManager.initSecurity to request the anti-cheat
 * settings.
 */
package com.galravex.security

import android.content.Context
import android.util.Log
import com.galravex.lib.authentication.SecurityModuleInterface
import com.galravex.lib.constant.SDKConstant

class SecurityModuleService: SecurityModuleInterface {
    override fun init(context: Context?) {
        Log.e(SDKConstant.SDK_TAG, "SecurityModuleService init");
    }

    override fun securityModuleInit(context: Context) {
        Log.e(SDKConstant.SDK_TAG, "安全模块服务初始化--------");
        SDKSecurityManager.initSecurity(context)
        Log.e(SDKConstant.SDK_TAG, "安全模块服务初始化完成");
    }
}
