/*
 * Asks for the attendance group of the DingTalk user userId, along with the common fields.
 */
package com.drararix.pti.dingding.dd.req.attendance;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AttendanceGetusergroupReq extends CommonReq {
    private String userId;
}
