/*
 * Stand-in for the Kwai monitor SDK, which no registry serves: it keeps its config and logs each
 * event with its values under the tag "TurboAgent", so a run shows what reached it.
 */
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        log("init", turboConfig.appName, turboConfig.appChannel, turboConfig.enableDebug);
    }

    public static void onAppActive() {
        log("onAppActive");
    }

    public static void onRegister() {
        log("onRegister");
    }

    public static void onOrderSubmit(double price) {
        log("onOrderSubmit", price);
    }

    public static void onOrderPayed(double price) {
        log("onOrderPayed", price);
    }

    public static void onPay(double price) {
        log("onPay", price);
    }

    public static void onGameCreateRole(String roleName) {
        log("onGameCreateRole", roleName);
    }

    public static void onGameUpgradeRole(int level) {
        log("onGameUpgradeRole", level);
    }

    public static void reportKeyPathOptimization(String actionName) {
        log("reportKeyPathOptimization", actionName);
    }

    public static void onPageResume(Activity activity) {
        log("onPageResume", activity.getLocalClassName());
    }

    public static void onPagePause(Activity activity) {
        log("onPagePause", activity.getLocalClassName());
    }

    /**
     * Before init an event is only warned about and dropped. After init it goes to Logcat alone,
     * whereas the real SDK reports events to its servers.
     */
    private static void log(String event, Object... values) {
        if (config == null) {
            Log.w(TAG, event + " before init");
            return;
        }
        Log.i(TAG, event + " " + Arrays.toString(values) + " app=" + config.appId);
    }
}
