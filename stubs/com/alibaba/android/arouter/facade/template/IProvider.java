/*
 * Stand-in for the router's provider type: the served router finds routes by scanning the APK's
 * dex files, which no JVM host has.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
