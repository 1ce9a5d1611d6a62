/*
 * The boxed code lets a reply without a code read as null, not zero.
 */
package com.drararix.pti.pickup.domain.dto;

import lombok.Data;

/**
 * Reply to a Ruijie event push, read as it comes (not wrapped in Response).
 */
@Data
public class RjEventResp {

    private Integer code;

    private String msg;
}
