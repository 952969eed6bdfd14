/*
 * Exposes one call that runs the MDID library's InitEntry with the given context.
 */
package com.galravex.lib.util.oaid

import android.content.Context

import com.bun.miitmdid.core.JLibrary

object OAIDJLibrary {
    /**
     * 初始化OAID SDK入口
     */
    fun oaidInitEntry(context: Context) {
        JLibrary.InitEntry(context)
    }
}
