/*
 * Maps a sync_limit_message row holding a lock version and six string limit settings; Lombok
 * generates its accessors, equality and toString.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

/**
 * The generated equals and hashCode skip BaseDO fields, because callSuper is not set.
 */
@Getter
@Setter
@Table(name = "sync_limit_message")
@EqualsAndHashCode
@ToString
public class SyncLimitMessageDO extends BaseDO {

    protected String tableId() {
        return "4033";
    }

    private Integer lockVersion;

    private String limitDept;
    private String limitEmp;
    private String limitPhone;
    private String limitPosition;
    private String limitJob;
    private String limitOrderFields;

}
