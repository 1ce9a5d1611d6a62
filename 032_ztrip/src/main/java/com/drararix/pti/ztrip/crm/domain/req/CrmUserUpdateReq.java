/*
 * A CrmUserUpdateDto together with the corpAccessToken and corpId it goes with.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import com.drararix.pti.ztrip.crm.domain.dto.CrmUserUpdateDto;
import lombok.Data;

@Data
public class CrmUserUpdateReq {
    private String corpAccessToken;
    private String corpId;
    private CrmUserUpdateDto user;
}
