/*
 * Wraps a single DingUserDTO together with the common request fields.
 */
package com.drararix.pti.dingding.dd.req.user;

import com.drararix.pti.dingding.dd.common.CommonReq;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is false, two requests with equal dingUserDTO are equal whatever their
 * CommonReq fields hold.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UserUpdateReq extends CommonReq {
    private DingUserDTO dingUserDTO;

}
