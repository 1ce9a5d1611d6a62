/*
 * Carries one DingUserDTO on top of the fields CommonReq supplies.
 */
package com.drararix.pti.dingding.dd.req.user;

import com.drararix.pti.dingding.dd.common.CommonReq;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok equals and hashCode compare only dingUserDTO and ignore inherited fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UserCreateReq extends CommonReq {
    private DingUserDTO dingUserDTO;
}
