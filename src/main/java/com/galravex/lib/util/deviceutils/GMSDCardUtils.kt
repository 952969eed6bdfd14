/*
 * Keeps one text file, SdkFile/deviceIds.txt under the external storage root, read whole and
 * overwritten whole. Any exception, such as missing storage access, prints its stack trace; reads
 * then give an empty string and writes are skipped.
 */
package com.galravex.lib.util.deviceutils

import android.os.Environment
import java.io.File

/**
 * 设备标识 JSON 保存在外部存储的文件中，卸载重装后仍可读到
 */
object GMSDCardUtils {
    private fun deviceIdFile() = File(Environment.getExternalStorageDirectory(), "SdkFile/deviceIds.txt")

    /**
     * 没有保存过时返回 ""
     */
    @JvmStatic
    fun getDeviceIdFromLocal(): String = try {
        deviceIdFile().takeIf { it.exists() }?.readText() ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    @JvmStatic
    fun saveDeviceIdToLocal(deviceIds: String) {
        try {
            val file = deviceIdFile()
            file.parentFile?.mkdirs()
            file.writeText(deviceIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
