/*
 * Maps a row of link_emp as a BaseDO with Lombok-made accessors, holding String linkEid and
 * linkUid beside a numeric eid and uid.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "link_emp")
@Data
public class LinkEmpDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1815";
    }
    private Integer lockVersion;

    private String linkCid;

    private String linkEid;

    private String linkEname;

    private Integer eid;

    private String linkUid;

    /**
     * Unlike eid, which is an Integer, uid is stored as a Long.
     */
    private Long uid;

    private String typeEnum;

    private String phone;

    private Integer active;

}
