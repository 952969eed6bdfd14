/*
 * Room database holding the failed-statistics table and the pending pay-order table, built lazily
 * as one process-wide instance in the file galravex_sdk.db. Callers reach the DAOs through
 * getInstance, which needs SDKContextHolder to hold a context before the first call.
 */
package com.galravex.lib.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galravex.lib.SDKContextHolder;
import com.galravex.lib.db.dao.PayOrderDao;
import com.galravex.lib.db.dao.StatisDao;
import com.galravex.lib.db.entity.PayOrderEntity;
import com.galravex.lib.db.entity.StatisEntity;

/**
 * SDK 的数据库：统计失败记录和待查询的支付订单
 */
@Database(entities = {StatisEntity.class, PayOrderEntity.class}, version = 1, exportSchema = false)
public abstract class DataBaseManager extends RoomDatabase {

    private static volatile DataBaseManager mInstance;

    public abstract StatisDao statisDao();

    public abstract PayOrderDao payOrderDao();

    public static DataBaseManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock stops two threads from each building one.
        if (mInstance == null) {
            synchronized (DataBaseManager.class) {
                if (mInstance == null) {
                    // allowMainThreadQueries lets the synchronous DAO calls in StatisRoomManager
                    // run on the main thread without Room throwing.
                    mInstance = Room.databaseBuilder(SDKContextHolder.getContext().getApplicationContext(),
                                    DataBaseManager.class, "galravex_sdk.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return mInstance;
    }
}
