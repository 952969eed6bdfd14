/*
 * ARouter provider for a security module, initialised with a Context through securityModuleInit.
 */
package com.galravex.lib.authentication

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface SecurityModuleInterface : IProvider {
    fun securityModuleInit(context: Context)
}
