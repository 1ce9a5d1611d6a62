/*
 * Request parameters for listing the member authorizations of a corp under a suite, paged by a
 * cursor with a limit per call.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * WxListMemberAuthRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxListMemberAuthRequest extends AbstractBase {
    private String corpId;
    private String suiteId;
    private String cursor;
    private Integer limit;
}
