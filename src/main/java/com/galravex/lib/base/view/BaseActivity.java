/*
 * Activities that extend it pass every runtime permission result to PermissionsUtils, which checks
 * it against its own request code and pending callback.
 */
package com.galravex.lib.base.view;

import android.app.Activity;

import com.galravex.security.permission.PermissionsUtils;

/**
 * SDK 弹窗的基类，把权限申请的结果交给 PermissionsUtils
 */
public class BaseActivity extends Activity {
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
