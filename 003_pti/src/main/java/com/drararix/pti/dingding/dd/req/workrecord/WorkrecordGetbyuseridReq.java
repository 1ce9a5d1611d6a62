/*
 * Pages userId's work records with the given status, taking limit entries starting at offset.
 */
package com.drararix.pti.dingding.dd.req.workrecord;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WorkrecordGetbyuseridReq extends CommonReq {
    private Long limit;
    private Long offset;
    private Long status;
    private String userId;
}
