/*
 * Binds properties under the hanvon prefix; values that fail conversion are ignored, keeping Java
 * defaults such as cmdCount 10.
 */
package com.drararix.pti.id.induction.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "hanvon", ignoreInvalidFields = true)
public class HanvonConfig {
    private int udpPort;
    private int tcpPort;
    private int readIdle;
    private int writeIdle;
    private int allIdle;
    /**
     * 读取缓存的条数
     */
    private int cmdCount = 10;


    private boolean memoryPool = true;

    private boolean threadPool = true;

}
