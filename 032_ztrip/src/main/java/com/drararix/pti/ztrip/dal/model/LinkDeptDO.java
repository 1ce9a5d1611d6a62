/*
 * Maps a link_dept row: an HR unit's did with its code, names, parent code, status and type; the
 * sync test expects code to be the unit code and dept_type 1.
 */
package com.drararix.pti.ztrip.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.ztrip.biz.cons.TableId;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_dept")
public class LinkDeptDO extends BaseDO {

    private Integer did;
    private String code;
    private String name;
    private String fullname;
    private String parentCode;
    private Integer deptStatus;
    private Integer deptType;

    @Override
    protected String tableId() {
        return TableId.LINK_DEPT;
    }
}
