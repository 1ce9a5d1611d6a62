/*
 * Data holder for one Kafka call log entry. Lombok generates the accessors, an empty constructor
 * and an all-fields constructor that takes the fields in declaration order.
 */
package com.drararix.pti.folivora.kafka.log;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description kafka的日志data
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LogInfo {
    private String cid;
    private String transferTime;
    private String projectName;
    private String thirdCompnayName;
    private String thirdInterfaceName;
    private String result;
    private String reason;
    private String env;
}
