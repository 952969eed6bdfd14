/*
 * Enables the third-party module on request: a type of 1 sets the permission in
 * TripartiteSdkManager, then initialises it in debug mode; any other type only logs an error.
 */
package com.galravex.tripartite

import android.content.Context
import android.util.Log
import com.galravex.lib.authentication.TripartiteModuleInterface
import com.galravex.lib.constant.SDKConstant

class TripartiteModuleService : TripartiteModuleInterface {
    override fun init(context: Context?) {}
    override fun tripartiteModuleInit(context: Context, type: Int) {
        if (type == 1) {
            TripartiteSdkManager.tripartiteSdkInit(type)
            TripartiteSdkManager.init(context, true)
        } else {
            Log.e(SDKConstant.SDK_TAG, "三方模块没有权限，请联系运营获取权限")
        }

    }
}
