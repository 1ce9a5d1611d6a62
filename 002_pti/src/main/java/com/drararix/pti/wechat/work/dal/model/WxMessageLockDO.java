/*
 * Maps a wx_message_lock row holding a message type, an integer lock value and a version number;
 * Lombok generates accessors and equality over these fields only.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息发送安全锁
 *
 */
@Data
@Table(name = "wx_message_lock")
@EqualsAndHashCode(callSuper = false)
public class WxMessageLockDO extends BaseDO {

    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 加锁
     */
    private Integer messageLock;

    /**
     * 消息类型
     */
    private String messageType;

    /**
     * Constant table identifier.
     */
    protected String tableId() {
        return "3474";
    }
}
