/*
 * Stand-in for the OAID SDK (no registry serves it): the entry a host calls before InitSdk. The
 * real entry loads the SDK's native code; a JVM host has none to load.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
