package com.drararix.pti.wechat.work.biz.enums;

/**
 * @Description: 订单状态
 */
public enum OrderStatusEnum {
    /**
     * 作废
     */
    delete,
    /**
     *正常
     */
    success
}
