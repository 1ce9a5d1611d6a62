/*
 * Maps a user_gen_open row that pairs a Long cid with string linkCid and linkEid values and an
 * openId tagged by openType.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

/**
 * Equality and hashCode use only the five fields declared here, not BaseDO's.
 */
@Getter
@Setter
@Table(name = "user_gen_open")
@EqualsAndHashCode
@ToString
public class UserGenOpenDO extends BaseDO {

    protected String tableId() {
        return "1694";
    }

    private Long cid;

    //实际的企微id
    private String linkCid;

    private String linkEid;

    private String openType;

    private String openId;



}
