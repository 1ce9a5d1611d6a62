/*
 * Groups a BatchFormBO with four workflow values in one holder whose accessors Lombok @Data
 * generates.
 */
package com.drararix.pti.dahuaproperty.biz.bo;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.application.BatchFormBO;
import lombok.Data;

@Data
public class WorkflowProcessBO {

    private BatchFormBO batchFormBO;

    private String fwUserId;

    private String formBid;

    private String startTime;

    private Integer operatorEid;
}
