/*
 * Contract for processing one Kafka log entry.
 */
package com.drararix.pti.folivora.kafka.service;

import com.drararix.pti.folivora.kafka.log.LogInfo;

public interface HandleInfoService {

    void handle(LogInfo logInfo);
}
