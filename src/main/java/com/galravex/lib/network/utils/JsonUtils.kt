/*
 * One shared Jackson ObjectMapper that ignores unknown JSON properties, used both to read
 * responses and to write request maps as JSON text.
 */
package com.galravex.lib.network.utils

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

object JsonUtils {
    @JvmField
    val MAPPER: ObjectMapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    @JvmStatic
    fun ObjectToJson(obj: Any): String = MAPPER.writeValueAsString(obj)
}
