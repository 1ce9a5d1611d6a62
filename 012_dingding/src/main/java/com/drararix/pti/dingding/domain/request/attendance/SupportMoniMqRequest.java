/*
 * The group ids in from and to are Integer objects and may be null; type is a free, unchecked
 * string.
 */
package com.drararix.pti.dingding.domain.request.attendance;

import lombok.Data;

/**
 * A support move of one employee from one attendance group to another.
 */
@Data
public class SupportMoniMqRequest {
    private Long cid;
    private Integer eid;
    private Integer from;
    private Integer to;
    private String type;
}
