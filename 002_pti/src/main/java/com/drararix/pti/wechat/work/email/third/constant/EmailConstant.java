/*
 * Holds the fixed logical company cid used for the public mailbox.
 */
package com.drararix.pti.wechat.work.email.third.constant;

public class EmailConstant {
    /**
     * 公众邮箱逻辑公司cid
     */
    public static final Long cid = 60000128L;
}
