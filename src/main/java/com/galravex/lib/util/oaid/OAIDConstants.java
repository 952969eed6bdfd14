package com.galravex.lib.util.oaid;

/**
 * OAID SDK 的结果，由 MiitHelper 和 OAIDInit 写入
 */
public class OAIDConstants {
    public static String OAID = "";

    public static boolean isSupportOaid = false;
}
