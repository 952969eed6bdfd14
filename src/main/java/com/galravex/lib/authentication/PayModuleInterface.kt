/*
 * ARouter provider for a pay module, started through payModuleInit with a context and a use_pay
 * value.
 */
package com.galravex.lib.authentication

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface PayModuleInterface : IProvider {
    fun payModuleInit(context: Context, use_pay: Int)
}
