/*
 * Names by cid the company whose token is to be cleared.
 */
package com.drararix.pti.dingding.domain.request.bops;

import lombok.Data;

@Data
public class DingTokenClearRequest {
    private Long cid;
}
