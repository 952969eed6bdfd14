/*
 * Stand-in for the GDT ad-tracking SDK: what the host lets it read of the phone.
 */
package com.qq.gdt.action;

public abstract class PrivateController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return "";
    }
}
