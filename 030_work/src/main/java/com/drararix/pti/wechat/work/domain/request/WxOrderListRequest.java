/*
 * Request parameters for listing a suite's orders of one corp between two Long timestamps, with
 * testMode passed as an Integer flag.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * WxOrderListRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxOrderListRequest extends AbstractBase {
    private String suiteId;
    private String corpId;
    private Long startTime;
    private Long endTime;
    private Integer testMode;
}
