/*
 * Department update request holding the name, parent ID, manager user ID list and identifier
 * field, alongside linkDid. Lombok generates the accessors, and its equals and hashCode skip
 * inherited CommonReq fields.
 */
package com.drararix.pti.dingding.dd.req.dept;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class DepartmentUpdateReq extends CommonReq {

    /**
     * 部门名称
     */
    private String name;

    /**
     * 父部门ID
     */
    private String parentId;

    private String linkDid;

    /**
     * 部门的主管userId列表
     */
    private List<String> deptManagerUseridList;

    /**
     * 部门标识字段
     */
    private String sourceIdentifier;

}
