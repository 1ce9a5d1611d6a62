/*
 * Fetches one approval instance by its processInstanceId.
 */
package com.drararix.pti.dingding.dd.req.workflow;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProcessinstanceGetReq extends CommonReq {
    private String processInstanceId;
}
