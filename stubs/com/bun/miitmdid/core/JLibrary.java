/*
 * Stand-in for the OAID SDK (no registry serves it): the entry a host calls before InitSdk.
 */
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context context) {
        JLibrary.context = context;
    }
}
