/*
 * Insert, read-all and batch delete for failed statistics rows; delete matches rows by primary
 * key, so each entity passed needs the id it was stored with.
 */
package com.galravex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.galravex.lib.db.entity.StatisEntity;

import java.util.List;

@Dao
public interface StatisDao {
    @Insert
    void insert(StatisEntity entity);

    @Query("SELECT * FROM statis_info")
    List<StatisEntity> findAll();

    @Delete
    void delete(List<StatisEntity> entities);
}
