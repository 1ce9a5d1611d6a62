/*
 * Maps a sync_rule row with a lock version, four Integer delete settings, and two root ids:
 * rootDid as an Integer and linkRootDid as a Long.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

@Getter
@Setter
@Table(name = "sync_rule")
@EqualsAndHashCode
@ToString
public class SyncRuleDO extends BaseDO {

    protected String tableId() {
        return "1901";
    }

    private Integer lockVersion;

    private Integer deleteOrg;

    private Integer deleteUser;

    private Integer deleteIsLineSupervisor;

    private Integer deleteExistsLineSupervisor;


    /**
     * This is an Integer while linkRootDid is a Long, so values above 2147483647 fit only the
     * latter.
     */
    private Integer rootDid;
    private Long linkRootDid;


}
