/*
 * Holds one row of the wx_suite_ticket table: a suite ticket with its suite, type, timestamp and
 * link status, in a Lombok-generated mutable bean.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * suite_ticket wx_suite_ticket
 */
@Getter
@Setter
@Table(name = "wx_suite_ticket")
@EqualsAndHashCode
@ToString
public class WxSuiteTicketDO extends BaseDO {

    private Integer lockVersion;
    private String suiteId;
    private String intoType;
    private LocalDateTime timeStamp;
    private String suiteTicket;
    private Integer linkStatus;

    /**
     * Returns this record type's constant identifier.
     */
    protected String tableId() {
        return "1690";
    }

}
