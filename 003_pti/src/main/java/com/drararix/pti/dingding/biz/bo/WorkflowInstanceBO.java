/*
 * Query values for a company's workflow instances: a time window as long values, a process code
 * and user ids.
 */
package com.drararix.pti.dingding.biz.bo;

import java.util.List;
import lombok.Data;

@Data
public class WorkflowInstanceBO {
    private Long cid;
    private Long startTime;
    private Long endTime;
    private String processCode;
    private List<String> userIdList;
}
