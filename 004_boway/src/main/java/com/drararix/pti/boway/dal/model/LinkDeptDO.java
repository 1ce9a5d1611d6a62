/*
 * Row model mapped to the link_dept table; Lombok generates accessors, and equals and hashCode
 * ignore fields inherited from BaseDO.
 */
package com.drararix.pti.boway.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "link_dept")
@Data
@EqualsAndHashCode(callSuper = false)
public class LinkDeptDO extends BaseDO {
    private Integer lockVersion;
    private String linkDid;
    private String linkDname;
    private String linkPid;
    private Integer did;
    private Integer pid;
    private String cityName;

    /**
     * Returns the fixed string "2310", a different value from each of the other link models.
     */
    protected String tableId() {
        return "2310";
    }


}
