/*
 * Binds zkbioid.biz.serverIp and serverPort; unconvertible values are skipped, leaving null or 0.
 */
package com.drararix.pti.id.induction.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "zkbioid.biz", ignoreInvalidFields = true)
public class ZkBioIdBizConfig {
    private String serverIp;
    private int serverPort;
}
