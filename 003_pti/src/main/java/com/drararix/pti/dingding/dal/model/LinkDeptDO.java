/*
 * Maps a row of link_dept as a BaseDO with Lombok-made accessors, pairing String linkDid and
 * linkPid with Integer did and pid.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "link_dept")
@Data
public class LinkDeptDO extends BaseDO {

    /**
     * Each model class returns its own fixed table identifier through this override.
     */
    @Override
    protected String tableId() {
        return "1814";
    }
    private Integer lockVersion;

    private String linkCid;

    private String linkDid;

    private String linkDname;

    private String linkPid;

    private Integer did;

    private Integer pid;

    private String typeEnum;

}
