/*
 * Stand-in for the OAID SDK (no registry serves it), in place of a device that has one.
 * The device's OAID is the setting deviceOaid; empty means the device has none.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /** InitSdk answers this code when the device does not support OAID. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static String deviceOaid = System.getProperty("oaid", "");

    /**
     * Answers 0 and calls the listener back with the device's OAID, or the not-supported code
     * without a callback when the device has none.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (deviceOaid == null || deviceOaid.isEmpty()) {
            return INIT_ERROR_DEVICE_NOSUPPORT;
        }
        final String oaid = deviceOaid;
        listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
