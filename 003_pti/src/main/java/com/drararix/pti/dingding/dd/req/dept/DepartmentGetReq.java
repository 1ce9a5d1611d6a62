/*
 * Fetches one department by its id, which is held as a string here.
 */
package com.drararix.pti.dingding.dd.req.dept;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DepartmentGetReq extends CommonReq {
    private String id;
}
