/*
 * Carries one shipped log line: the serialized log text and its environment.
 */
package com.drararix.pti.folivora.kafka.dto;

import lombok.Data;

/**
 * One log line shipped to the log topic: msg is the LogInfo JSON, env the sending program's env.
 */
@Data
public class LogKafkaDTO {
    private String msg;
    private String env;
}
