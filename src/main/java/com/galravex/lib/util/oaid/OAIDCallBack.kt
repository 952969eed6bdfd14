/*
 * Receives the OAID support flag and supplier once MiitHelper gets the SDK result.
 */
package com.galravex.lib.util.oaid

import com.bun.supplier.IdSupplier

interface OAIDCallBack {
    fun onHandleOAIDCallback(isSupport: Boolean, supplier: IdSupplier?)
}
