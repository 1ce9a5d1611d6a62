/*
 * Plain Lombok data holder for a change to an attendance group's members: a group id, an operator
 * id, a schedule flag and six lists of ids to add or remove.
 */
package com.drararix.pti.dingding.dd.req.attendance;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class AttendanceGroupMemberUpdateReq extends CommonReq {
    private Long groupId;
    private String opUserId;
    private Long scheduleFlag;
    private List<String> removeExtraUsers;
    private List<String> removeDepts;
    private List<String> removeUsers;
    private List<String> addDepts;
    private List<String> addUsers;
    private List<String> addExtraUsers;
}
