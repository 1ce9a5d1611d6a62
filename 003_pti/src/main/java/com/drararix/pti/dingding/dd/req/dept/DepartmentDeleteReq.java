/*
 * Request to delete a department, identified only by linkDid; Lombok-generated equals ignores
 * inherited CommonReq fields.
 */
package com.drararix.pti.dingding.dd.req.dept;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class DepartmentDeleteReq extends CommonReq {

    private String linkDid;

}
