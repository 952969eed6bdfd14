/*
 * Stand-in for the device-security (anti-cheat) SDK, which no registry serves: it keeps the key
 * it was started with and answers the device token from it.
 */
package net.security.device.api;

import android.content.Context;
import android.util.Log;

public class SecurityDevice {
    private static final String TAG = "SecurityDevice";
    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private String appKey;

    public interface InitListener {
        void onInitFinish(int code);
    }

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void asc(Context context) {
        Log.i(TAG, "asc " + context.getPackageName());
    }

    public void init(Context context, String appKey, InitListener listener) {
        this.appKey = appKey;
        Log.i(TAG, "init appKey=" + appKey);
        if (listener != null) {
            listener.onInitFinish(0);
        }
    }

    public String getVersion() {
        return "stand-in-1.0";
    }

    /** Empty before init. */
    public String getDeviceToken() {
        return appKey == null ? "" : "token-" + appKey;
    }
}
