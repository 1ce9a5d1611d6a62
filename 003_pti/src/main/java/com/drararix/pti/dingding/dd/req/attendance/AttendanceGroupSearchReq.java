/*
 * Lombok data holder with an operator id and a group name; equals and hashCode skip inherited
 * CommonReq state.
 */
package com.drararix.pti.dingding.dd.req.attendance;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 钉钉考勤
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class AttendanceGroupSearchReq extends CommonReq {

    private String opUserId;

    private String groupName;
}
