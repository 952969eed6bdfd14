/*
 * Shows the privacy consent dialog from a layout found by name: four text views open their policy
 * addresses in a viewer, refuse passes the refusal to SDKSecurityManager and closes, and agree
 * opens PermissionDialogActivity and closes. Extending BaseActivity sends any permission result
 * here on to PermissionsUtils.
 */
package com.galravex.security.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravex.lib.base.view.BaseActivity;
import com.galravex.lib.network.net.HttpConstant;
import com.galravex.lib.util.ProxyUtils;
import com.galravex.security.SDKSecurityManager;

public class PrivacyDialogActivity extends BaseActivity {

    private TextView bt_refuse;
    private TextView bt_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ProxyUtils.getLayout(this, "activity_privacy_dialog"));
        // 隐私政策链接，地址由 preInit 从 sdk_info.txt 读入
        String[][] links = {
                {"tv_user_privacy", HttpConstant.INSTANCE.getSDK_USER_PRIVACY()},
                {"tv_resign_privacy", HttpConstant.INSTANCE.getSDK_RESIGN_PRIVACY()},
                {"tv_children_privacy", HttpConstant.INSTANCE.getSDK_CHILDREN_PRIVACY()},
                {"tv_share_list", HttpConstant.INSTANCE.getSDK_SHARE_LIST()}
        };
        // Each listener captures its own row, so a tap opens the address paired with that view,
        // e.g. tv_share_list opens SDK_SHARE_LIST; addresses are read when the dialog is created,
        // not at the tap.
        for (final String[] link : links) {
            findViewById(ProxyUtils.getControl(this, link[0])).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_VIEW leaves the address to whatever app handles it, such as a
                    // browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[1])));
                }
            });
        }
        bt_refuse = findViewById(ProxyUtils.getControl(this, "bt_refuse"));
        bt_agree = findViewById(ProxyUtils.getControl(this, "bt_agree"));
        bt_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manager is told of the refusal, then the dialog closes.
                SDKSecurityManager.INSTANCE.onHandlePrivacyRefuse();
                finish();
            }
        });

        bt_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 同意后申请权限，由权限弹窗保存同意状态
                startActivity(new Intent(PrivacyDialogActivity.this, PermissionDialogActivity.class));
                // Finishing right after startActivity closes this dialog, so the permission dialog
                // replaces it instead of stacking on top.
                finish();
            }
        });
    }
}
