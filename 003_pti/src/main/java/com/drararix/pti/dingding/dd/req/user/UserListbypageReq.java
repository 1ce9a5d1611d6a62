/*
 * Lists the users of department deptId one page at a time, taking size entries starting at offset.
 */
package com.drararix.pti.dingding.dd.req.user;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class UserListbypageReq extends CommonReq {
    private Long deptId;
    private Long offset;
    private Long size;
}
