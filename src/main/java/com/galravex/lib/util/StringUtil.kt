/*
 * Keeps one copy of each character of the input; null gives an empty string.
 */
package com.galravex.lib.util

object StringUtil {
    /**
     * 去掉重复字符，按首次出现的顺序保留，如 "00000000-0000" 得到 "0-"
     */
    @JvmStatic
    fun filter(str: String?): String = str?.toCharArray()?.distinct()?.joinToString("") ?: ""
}
