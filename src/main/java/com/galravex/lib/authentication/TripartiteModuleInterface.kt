/*
 * ARouter provider contract with one initialization call taking a context and Int.
 */
package com.galravex.lib.authentication

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface TripartiteModuleInterface : IProvider {
    fun tripartiteModuleInit(context: Context, type: Int)
}
