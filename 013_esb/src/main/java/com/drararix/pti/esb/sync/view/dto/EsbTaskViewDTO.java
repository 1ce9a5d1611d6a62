/*
 * Holds one task's view data as a Lombok @Data bean, and the first two fields carry no
 * @BeanProperty key.
 */
package com.drararix.pti.esb.sync.view.dto;

import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import lombok.Data;

import java.time.LocalDateTime;

@Data
public class EsbTaskViewDTO {

    private String                      esbPlanBid;
    private String                      bid;

    @BeanProperty("plan_name")
    private String                      esbPlanName;
    @BeanProperty("plan_type")
    private String                      esbPlanType;
    /**
     * gmtRunStart and gmtRunEnd are keyed gmt_start and gmt_end, hold LocalDateTime values with no
     * zone, and stay null until set.
     */
    @BeanProperty("gmt_start")
    private LocalDateTime               gmtRunStart;
    @BeanProperty("gmt_end")
    private LocalDateTime               gmtRunEnd;
    @BeanProperty("task_status")
    private String                      execStatus;
    @BeanProperty("err_msg")
    private String                      errMsg;



}
