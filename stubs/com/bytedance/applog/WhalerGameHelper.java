/*
 * Stand-in for the TikTok (Ocean Engine) AppLog SDK: the ad events, each logged through AppLog.
 */
package com.bytedance.applog;

import java.util.HashMap;

public class WhalerGameHelper {
    public static void adButtonClick(String adType, String adPositionType, String adPosition,
                                     HashMap<String, Object> otherParams) {
        GameReportHelper.log("ad_button_click", adType, adPositionType, adPosition, otherParams);
    }
}
