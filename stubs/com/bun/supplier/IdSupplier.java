/*
 * Stand-in for the OAID SDK (no registry serves it): the identifiers a device answers with.
 */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
