/*
 * Stand-in for the GDT ad-tracking SDK, which no registry serves: it keeps its init settings and
 * logs each action with its values under the tag "GDTAction", so a run shows what reached it.
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class GDTAction {
    static final String TAG = "GDTAction";

    private static String userActionSetId;
    private static String appSecretKey;
    private static String userUniqueId;
    private static PrivateController privateController;

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        GDTAction.userActionSetId = userActionSetId;
        GDTAction.appSecretKey = appSecretKey;
        log("init", userActionSetId);
    }

    public static void setUserUniqueId(String userUniqueId) {
        GDTAction.userUniqueId = userUniqueId;
    }

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }

    public static void logAction(String actionType) {
        log(actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        log(actionType, actionParam);
    }

    static void log(String action, Object... values) {
        if (appSecretKey == null) {
            Log.w(TAG, action + " before init");
            return;
        }
        Log.i(TAG, action + " " + Arrays.toString(values) + " set=" + userActionSetId + " user=" + userUniqueId
                + (privateController != null && privateController.isCanUsePhoneState() ? " imei=" + privateController.getDevImei() : ""));
    }
}
