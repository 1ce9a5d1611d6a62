/*
 * Creates the department name under parentId with the given manager user ids; sourceIdentifier is
 * passed along unchanged.
 */
package com.drararix.pti.dingding.dd.req.dept;

import com.drararix.pti.dingding.dd.common.CommonReq;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DepartmentCreateReq extends CommonReq {
    private String name;
    private String parentId;
    private List<String> deptManagerUseridList;
    private String sourceIdentifier;
}
