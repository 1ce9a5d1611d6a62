/*
 * Row model mapped to the link_emp table, holding string link identifiers and names beside numeric
 * did, eid and uid values; equality skips BaseDO fields.
 */
package com.drararix.pti.boway.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "link_emp")
@Data
@EqualsAndHashCode(callSuper = false)
public class LinkEmpDO extends BaseDO {
    private Integer lockVersion;
    private String linkDid;
    private String linkDname;
    private Integer did;
    private String linkEid;
    private String linkEname;
    private Integer eid;
    private String linkUid;
    private Long uid;

    /**
     * Returns the fixed string "2311".
     */
    protected String tableId() {
        return "2311";
    }
}
