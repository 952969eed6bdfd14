/*
 * Resolves layout and view ids at run time with Resources.getIdentifier in the host app's package;
 * an unknown name yields 0.
 */
package com.galravex.lib.util;

import android.content.Context;

/**
 * 按名称查找资源 id，SDK 的界面不依赖 R 类
 */
public class ProxyUtils {
    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getControl(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
