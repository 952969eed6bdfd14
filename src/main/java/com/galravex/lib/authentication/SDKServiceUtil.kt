/*
 * Each getter asks ARouter for the provider registered under one module interface and returns it
 * as nullable, so callers check for null before using the login, third-party, pay or security
 * service.
 */
package com.galravex.lib.authentication

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 按接口查找模块服务，游戏没有接入该模块时返回 null
 */
object SDKServiceUtil {
    fun getLoginService(): LoginModuleInterface? = ARouter.getInstance().navigation(LoginModuleInterface::class.java)

    fun getTripartiteService(): TripartiteModuleInterface? =
        ARouter.getInstance().navigation(TripartiteModuleInterface::class.java)

    fun getPayService(): PayModuleInterface? = ARouter.getInstance().navigation(PayModuleInterface::class.java)

    fun getSecurityService(): SecurityModuleInterface? =
        ARouter.getInstance().navigation(SecurityModuleInterface::class.java)
}
