/*
 * Identifies the work record recordId of the user userId for an update.
 */
package com.drararix.pti.dingding.dd.req.workrecord;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WorkrecordUpdateReq extends CommonReq {
    private String userId;
    private String recordId;
}
