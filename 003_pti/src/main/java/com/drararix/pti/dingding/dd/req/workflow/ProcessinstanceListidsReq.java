/*
 * Pages the ids of processCode instances started between startTime and endTime, optionally limited
 * to the users in userIdList; cursor and size set the page.
 */
package com.drararix.pti.dingding.dd.req.workflow;

import com.drararix.pti.dingding.dd.common.CommonReq;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProcessinstanceListidsReq extends CommonReq {
    private Long cursor;
    private String processCode;
    private Long startTime;
    private Long endTime;
    private Long size;
    private List<String> userIdList;
}
