/*
 * Configuration helpers: the asset is read whole as text and closed by use, and a key holding a
 * number or boolean comes back through optString converted to text.
 */
package com.galravex.lib.util

import android.content.Context
import org.json.JSONObject

object GMConfigureUtil {
    /**
     * 读取 assets 中的文件，文件不存在时返回 null
     */
    @JvmStatic
    fun getAssetsString(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * 配置中 key 对应的字符串，没有时为 ""
     */
    @JvmStatic
    fun getSdkInfo(json: JSONObject, key: String): String = json.optString(key, "")
}
