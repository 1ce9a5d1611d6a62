/*
 * Names a plan by its bid together with the job handler to run when retrying it.
 */
package com.drararix.pti.esb.sync.dto;

import lombok.Data;

@Data
public class EsbPlanRetryDTO {

    private String planBid;

    private String xxlJobHandler;
}
