/*
 * Maps a link_emp row for employee eid in department did, with code, name, contact and ID fields;
 * the sync test expects such a row only for employees the platform accepted.
 */
package com.drararix.pti.ztrip.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.ztrip.biz.cons.TableId;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_emp")
public class LinkEmpDO extends BaseDO {

    private Integer eid;
    private Integer did;
    private String empCode;
    private String fullname;
    private String gender;
    private String orgId;
    private String title;
    private String rankContent;
    private String email;
    private String mobile;
    private String country;
    private String idType;
    private String idNumber;

    @Override
    protected String tableId() {
        return TableId.LINK_EMP;
    }
}
