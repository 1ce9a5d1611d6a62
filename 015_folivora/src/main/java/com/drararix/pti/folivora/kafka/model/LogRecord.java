/*
 * One failed-call row: who called which third-party interface, when, the result and reason, plus
 * status and timestamps.
 */
package com.drararix.pti.folivora.kafka.model;

import java.util.Date;

import lombok.Data;

/**
 * @Description 调用失败明细表 log_record
 */
@Data
public class LogRecord {
    private String bid;
    private String cid;
    private String transferTime;
    private String projectName;
    private String thirdCompnayName;
    private String thirdInterfaceName;
    private String result;
    private String reason;
    private String env;
    private Integer status;
    private Date gmtCreate;
    private Date gmtModified;
}
