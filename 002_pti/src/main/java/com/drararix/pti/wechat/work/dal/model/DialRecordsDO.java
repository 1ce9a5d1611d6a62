/*
 * Row model for the dial_records table, holding the caller, the callee, the customer's corp and
 * name, and a numeric code with a message, with accessors and equality generated by Lombok's
 * @Data.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;
import javax.persistence.Transient;

@Data
@Table(name = "dial_records")
public class DialRecordsDO extends BaseDO {

    private Integer lockVersion;
    private String suiteId;
    private String callerUserId;
    private String calleeUserId;
    private String customerCorpId;
    private String customerCorpName;
    private String customerName;
    private Integer code;
    private String message;

    @Transient
    private String gmtCreateLike;

    protected String tableId() {
        return "9976";
    }

}
