/*
 * Stand-in for the GDT ad-tracking SDK: each standard action is logged with its values.
 */
package com.qq.gdt.action;

/**
 * In this stub each action only reaches GDTAction.log, which writes it to Logcat or drops it
 * before init. The real SDK reports actions to its servers.
 */
public class ActionUtils {
    public static void onRegister(String method, boolean success) {
        GDTAction.log("REGISTER", method, success);
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.log("LOGIN", method, success);
    }

    public static void onBindAccount(String method, boolean success) {
        GDTAction.log("BIND_ACCOUNT", method, success);
    }

    public static void onCreateRole(String role) {
        GDTAction.log("CREATE_ROLE", role);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.log("UPDATE_LEVEL", level);
    }

    public static void onCheckout(String type, String name, String id, int number, boolean isVirtualCurrency,
                                  String virtualCurrencyType, String currencyType, boolean success) {
        GDTAction.log("CHECKOUT", type, name, id, number, isVirtualCurrency, virtualCurrencyType, currencyType, success);
    }

    public static void onPurchase(String type, String name, String id, int number, String channel, String currency,
                                  int value, boolean success) {
        GDTAction.log("PURCHASE", type, name, id, number, channel, currency, value, success);
    }

    public static void onAddPaymentChannel(String channel, boolean success) {
        GDTAction.log("ADD_PAYMENT_CHANNEL", channel, success);
    }

    public static void onAddToCart(String type, String name, String id, int number, boolean success) {
        GDTAction.log("ADD_TO_CART", type, name, id, number, success);
    }

    public static void onViewContent(String type, String name, String id) {
        GDTAction.log("VIEW_CONTENT", type, name, id);
    }

    public static void onRateApp(float value) {
        GDTAction.log("RATE", value);
    }

    public static void onShare(String channel, boolean success) {
        GDTAction.log("SHARE", channel, success);
    }

    public static void onQuestFinish(String id, String type, String name, int number, String desc, boolean success) {
        GDTAction.log("QUEST_FINISH", id, type, name, number, desc, success);
    }
}
