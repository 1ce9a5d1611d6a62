/*
 * Request carrying one departmentId plus the inherited CommonReq fields; Lombok-generated equals
 * compares departmentId alone and ignores superclass fields.
 */
package com.drararix.pti.dingding.dd.req.dept;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class DepartmentListDidReq extends CommonReq {

    private String departmentId;

}
