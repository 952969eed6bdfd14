/*
 * Produces a per-device key string and caches it in a static field. It prefers the IMEI read
 * through TelephonyManager, tried only below Android 10, and otherwise uses the OAID held in
 * OAIDConstants.
 */
package com.galravex.lib.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.util.oaid.OAIDConstants;

public class BoxTokenUtils {

    private static String mImei;

    public static String getBoxTokenKey() {
        // Only a non-empty value short-circuits, so an empty result makes the next call try both
        // sources again and pick up an OAID that arrived later.
        if (!TextUtils.isEmpty(mImei)) {
            return mImei;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 10.0系统或以上只能通过系统签名获取Imei
            // 获取设备的信息管理器
            try {
                TelephonyManager telephonyManager = (TelephonyManager) SDKContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                    mImei = telephonyManager.getImei();
                } else { //8.0以下
                    mImei = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                // A missing permission or service throws here, and the empty string lets the OAID
                // fallback below run.
                e.printStackTrace();
                mImei = "";
            }
        }

        if (TextUtils.isEmpty(mImei)) {
            //尝试获取OAID
            if (!TextUtils.isEmpty(OAIDConstants.OAID)) {
                mImei = OAIDConstants.OAID;
            } else {
                // With neither source available the method returns an empty string rather than
                // null.
                mImei = "";
            }
        }
        return mImei;
    }
}
