/*
 * Maps a wx_notice_auth row recording one pushed authorization notice: suite id, auth code, event
 * type, push time, authorising corp id and an integer state. Lombok generates accessors; equality
 * compares only these fields, not BaseDO's.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 授权通知
 *
 */
@Data
@Table(name = "wx_notice_auth")
@EqualsAndHashCode(callSuper = false)
public class WxNoticeAuthDO extends BaseDO {

    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 套件ID
     */
    private String suiteId;

    /**
     * auth_code
     */
    private String authCode;

    /**
     * 推送的事件类型
     */
    private String infoType;

    /**
     * 推送时间
     */
    private LocalDateTime timeStamp;

    /**
     * 推送的授权企业corpid
     */
    private String authCorpId;

    /**
     * 状态
     */
    private Integer state;

    /**
     * Constant table identifier, distinct from the other models' values.
     */
    protected String tableId() {
        return "1676";
    }
}
