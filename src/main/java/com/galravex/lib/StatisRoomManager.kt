/*
 * Stores statistics records that failed to send as rows of JSON text, reads all of them back and
 * deletes a given batch, each call going through the shared DataBaseManager instance.
 */
package com.galravex.lib

import com.galravex.lib.db.DataBaseManager
import com.galravex.lib.db.entity.StatisEntity

/**
 * 统计失败记录的本地存取
 */
object StatisRoomManager {
    @JvmStatic
    fun insertInfo(info: String) {
        DataBaseManager.getInstance().statisDao().insert(StatisEntity().also { it.info = info })
    }

    @JvmStatic
    fun findAll(): List<StatisEntity> = DataBaseManager.getInstance().statisDao().findAll()

    @JvmStatic
    fun delete(list: List<StatisEntity>) {
        DataBaseManager.getInstance().statisDao().delete(list)
    }
}
