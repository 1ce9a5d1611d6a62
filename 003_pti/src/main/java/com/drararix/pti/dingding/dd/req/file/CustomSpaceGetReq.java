/*
 * Looks up the corp's custom file space for the given domain.
 */
package com.drararix.pti.dingding.dd.req.file;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CustomSpaceGetReq extends CommonReq {
    private String domain;
}
