/*
 * Job parameters naming a task and a plan, plus a list of plan-and-handler retry entries.
 */
package com.drararix.pti.esb.sync.dto;

import lombok.Data;

import java.util.List;

@Data
public class EsbXxlJobParamDTO {

    private String taskBid;

    private String planBid;

    private List<EsbPlanRetryDTO> retryParam;
}
