/*
 * Reads every pending pay order and removes one by its order number; deleting a number that is not
 * stored changes no rows.
 */
package com.galravex.lib.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.galravex.lib.db.entity.PayOrderEntity;

import java.util.List;

@Dao
public interface PayOrderDao {
    @Query("SELECT * FROM pay_order")
    List<PayOrderEntity> findAll();

    @Query("DELETE FROM pay_order WHERE order_no = :order")
    void deleteByOrder(String order);
}
