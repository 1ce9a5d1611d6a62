/*
 * Binds zkbioid.heartbeat.serverPort; it stays 0 if missing or unconvertible.
 */
package com.drararix.pti.id.induction.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "zkbioid.heartbeat", ignoreInvalidFields = true)
public class ZkBioIdHeartBeatConfig {

    private int serverPort;

}
