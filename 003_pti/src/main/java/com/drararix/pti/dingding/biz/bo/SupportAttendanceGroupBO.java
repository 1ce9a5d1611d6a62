/*
 * Holds one employee's support move, copied by property name from the support request.
 */
package com.drararix.pti.dingding.biz.bo;

import lombok.Data;

@Data
public class SupportAttendanceGroupBO {
    private Long cid;
    private Integer eid;
    private Integer from;
    private Integer to;
    private String type;
}
