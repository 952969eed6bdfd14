/*
 * The row id is assigned by SQLite on insert, since StatisRoomManager leaves it at zero.
 */
package com.galravex.lib.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 发送失败的统计记录，info 为整条记录的 JSON 文本
 */
@Entity(tableName = "statis_info")
public class StatisEntity {
    @PrimaryKey(autoGenerate = true)
    public long id;

    public String info;
}
