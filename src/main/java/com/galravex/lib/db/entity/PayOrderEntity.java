/*
 * One row per order, keyed by the order number in column order_no, with an optional price and
 * product id.
 */
package com.galravex.lib.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 待确认支付状态的订单
 */
@Entity(tableName = "pay_order")
public class PayOrderEntity {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "order_no")
    public String order = "";

    public Double price;

    public String prodid;
}
