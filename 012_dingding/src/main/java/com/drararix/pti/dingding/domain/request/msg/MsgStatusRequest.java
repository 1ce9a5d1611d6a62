/*
 * Holds a message status, a type name and a cid; msgStatus is a primitive, so it reads 0 when
 * never set.
 */
package com.drararix.pti.dingding.domain.request.msg;

import lombok.Data;

@Data
public class MsgStatusRequest {
    private int msgStatus;

    private String typeEnum;

    private Long cid;
}
