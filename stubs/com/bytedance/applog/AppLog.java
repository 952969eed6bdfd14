/*
 * Stand-in for the TikTok (Ocean Engine) AppLog SDK, which no registry serves: init keeps the
 * config and makes the device, install and session ids; each event is logged with its values
 * under the tag "AppLog" (and to the config's logger when one is set).
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class AppLog {
    private static final String TAG = "AppLog";

    private static InitConfig config;
    private static String did;
    private static String iid;
    private static String ssid;
    private static String userUniqueId;
    private static Map<String, Object> headerInfo;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        did = UUID.randomUUID().toString();
        iid = UUID.randomUUID().toString();
        ssid = UUID.randomUUID().toString();
        log("init", "appId=" + initConfig.appId + " channel=" + initConfig.channel + " did=" + did);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void setHeaderInfo(Map<String, Object> map) {
        headerInfo = map;
    }

    public static String getDid() {
        return did;
    }

    public static String getIid() {
        return iid;
    }

    public static String getSsid() {
        return ssid;
    }

    public static String getUserUniqueID() {
        return userUniqueId;
    }

    public static void onResume(Context context) {
        log("onResume", context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause", context.getClass().getSimpleName());
    }

    public static void onEventV3(String event, JSONObject params) {
        log(event, String.valueOf(params));
    }

    static void log(String event, String values) {
        if (config == null) {
            Log.w(TAG, event + " before init");
            return;
        }
        String line = event + " " + values + " user=" + userUniqueId + " header=" + headerInfo;
        Log.i(TAG, line);
        if (config.logger != null) {
            config.logger.log(line, null);
        }
    }
}
