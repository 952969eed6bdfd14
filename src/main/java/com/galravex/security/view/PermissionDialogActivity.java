/*
 * Shows a two-button privacy and permission prompt and reports the outcome to SDKSecurityManager.
 * Both buttons first store "1" under the privacy key through GMSPUtils. Refuse then calls
 * onHandlePrivacyAgree and closes at once. Agree requests phone-state and storage permissions and
 * makes the same call and closes only when the request reports back, whether granted or denied.
 */
package com.galravex.security.view;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galravex.lib.base.view.BaseActivity;
import com.galravex.lib.util.ProxyUtils;
import com.galravex.lib.util.deviceutils.GMSPUtils;
import com.galravex.security.SDKSecurityConstant;
import com.galravex.security.SDKSecurityManager;
import com.galravex.security.permission.OnPermission;
import com.galravex.security.permission.PermissionsUtils;

import java.util.List;

public class PermissionDialogActivity extends BaseActivity {

    private static final String TAG = "PermissionDialog";

    private TextView bt_refuse;
    private TextView bt_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and both view ids are passed as strings, so they must match the resource
        // names exactly.
        setContentView(ProxyUtils.getLayout(this, "activity_permission_dialog"));
        bt_refuse = findViewById(ProxyUtils.getControl(this, "bt_refuse"));
        bt_agree = findViewById(ProxyUtils.getControl(this, "bt_agree"));
        bt_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing stores the same "1" as agreeing, so the stored flag records that the
                // prompt was answered, not which choice was made.
                GMSPUtils.getInstance(PermissionDialogActivity.this).put(SDKSecurityConstant.INSTANCE.getSP_PRIVACY_KEY(), "1");
                SDKSecurityManager.INSTANCE.onHandlePrivacyAgree();
                finish();
            }
        });

        bt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GMSPUtils.getInstance(PermissionDialogActivity.this).put(SDKSecurityConstant.INSTANCE.getSP_PRIVACY_KEY(), "1");
                // The flag is written before the request starts, so it stays set even if the
                // activity closes before a result arrives.
                initPermission();
            }
        });
    }

    /**
     * 申请权限
     */
    private void initPermission() {
        // READ_PHONE_STATE is what the IMEI lookups need, and the storage permissions cover the
        // shared Documents file used for the device ID.
        PermissionsUtils.with(this).permission(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                try {
                    SDKSecurityManager.INSTANCE.onHandlePrivacyAgree();
                    finish();
                } catch (Exception e) {
                    Log.d(TAG, "hasPermission: " + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                try {
                    // A denial takes the same path as a grant, so the SDK proceeds either way.
                    // Because finish sits inside the try, an exception from the manager leaves the
                    // activity open.
                    SDKSecurityManager.INSTANCE.onHandlePrivacyAgree();
                    finish();
                } catch (Exception e) {
                    Log.d(TAG, "noPermission2: " + e);
                    e.printStackTrace();
                }
            }
        });
    }


}
