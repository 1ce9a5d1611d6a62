/*
 * Holds one row of the wx_sp_detail table as a mutable bean; Lombok generates its accessors,
 * string form and equality, and that equality by default compares only the fields declared here,
 * not those inherited from BaseDO.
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
 * wx_sp_detail
 */
@Getter
@Setter
@Table(name = "wx_sp_detail")
@EqualsAndHashCode
@ToString
public class WxSpDetailDO extends BaseDO {

    private Integer lockVersion;
    private String corpId;
    private String suiteId;
    private String spTemplateId;
    private String spNo;
    private String spApplyerUserid;
    private Integer eid;
    private Integer spStatus;
    private LocalDateTime gmtApplyTime;
    private String formBid;
    private Integer code;
    private String message;

    /**
     * Returns a constant identifier for this record type.
     */
    protected String tableId() {
        return "8790";
    }

}
