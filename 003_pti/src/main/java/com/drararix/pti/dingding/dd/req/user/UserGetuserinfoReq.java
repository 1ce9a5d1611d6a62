/*
 * Resolves a login code to the user it belongs to.
 */
package com.drararix.pti.dingding.dd.req.user;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class UserGetuserinfoReq extends CommonReq {
    private String code;
}
