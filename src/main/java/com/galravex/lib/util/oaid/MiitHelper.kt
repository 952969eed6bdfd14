/*
 * Starts the MDID SDK with itself as the listener and relays its OnSupport result to the stored
 * OAIDCallBack, updating the global isSupportOaid flag along the way.
 */
package com.galravex.lib.util.oaid

import android.content.Context

import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IIdentifierListener
import com.bun.supplier.IdSupplier

class MiitHelper : IIdentifierListener {
    var oaidCallBack: OAIDCallBack? = null

    /**
     * 调用获取方法
     */
    fun getDeviceIds(cxt: Context, callBack: OAIDCallBack?) {
        // Kept in a field because the result arrives later through OnSupport; a second call
        // replaces the callback that the first call set.
        oaidCallBack = callBack
        // InitSdk 返回的错误码
        when (initMdidSdk(cxt)) {
            // Each of these five codes marks OAID as unsupported; any other return leaves the flag
            // for OnSupport to set.
            1008611 -> {
                OAIDConstants.isSupportOaid = false
            }
            1008612 -> {
                OAIDConstants.isSupportOaid = false
            }
            1008613 -> {
                OAIDConstants.isSupportOaid = false
            }
            1008614 -> {
                OAIDConstants.isSupportOaid = false
            }
            1008615 -> {
                OAIDConstants.isSupportOaid = false
            }
        }
    }

    private fun initMdidSdk(cxt: Context): Int {
        return MdidSdkHelper.InitSdk(cxt, true, this)
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        OAIDConstants.isSupportOaid = isSupport
        if (oaidCallBack != null) {
            oaidCallBack!!.onHandleOAIDCallback(isSupport, supplier)
        }
    }
}
