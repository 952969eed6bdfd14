/*
 * Key name used for privacy consent in preferences.
 */
package com.galravex.security

object SDKSecurityConstant {
    /**
     * 本地保存的隐私协议状态，"1" 为已同意
     */
    val SP_PRIVACY_KEY = "sdk_privacy_agree"
}
