/*
 * Stand-in for the TikTok (Ocean Engine) AppLog SDK: the game events, each logged through AppLog.
 */
package com.bytedance.applog;

import java.util.Arrays;

/**
 * In this stub each event only reaches AppLog.log, which writes it to Logcat and the config's
 * logger or drops it before init; the real SDK uploads events.
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        log("register", method, isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        log("log_in", method, isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        log("purchase", type, name, id, num, channel, currency, isSuccess, amount);
    }

    public static void onEventAccessAccount(String type, boolean isSuccess) {
        log("access_account", type, isSuccess);
    }

    public static void onEventAccessPaymentChannel(String type, boolean isSuccess) {
        log("access_payment_channel", type, isSuccess);
    }

    public static void onEventAddCart(String type, String name, String id, int num, boolean isSuccess) {
        log("add_cart", type, name, id, num, isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        log("create_gamerole", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        log("update_level", level);
    }

    public static void onEventQuest(String id, String type, String name, int num, boolean status, String desc) {
        log("quest", id, type, name, num, status, desc);
    }

    static void log(String event, Object... values) {
        AppLog.log(event, Arrays.toString(values));
    }
}
