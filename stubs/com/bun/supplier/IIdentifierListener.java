/*
 * Stand-in for the OAID SDK (no registry serves it): the callback InitSdk answers through.
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
