/*
 * Shares column names as constants, e.g. parentBid holds "parent_bid".
 */
package com.drararix.pti.waifu.biz.cons;

public interface BaseFields {

    String bid = "bid";

    String parentBid = "parent_bid";
}
