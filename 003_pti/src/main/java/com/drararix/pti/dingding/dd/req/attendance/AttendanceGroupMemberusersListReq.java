/*
 * Requests one page of an attendance group's members as operator opUserId; cursor comes from the
 * previous page.
 */
package com.drararix.pti.dingding.dd.req.attendance;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AttendanceGroupMemberusersListReq extends CommonReq {
    private String groupId;
    private String opUserId;
    private Long cursor;
}
