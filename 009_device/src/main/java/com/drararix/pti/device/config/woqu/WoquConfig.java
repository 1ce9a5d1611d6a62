/*
 * Binds woqu.* properties for face pictures. Lombok generates the remaining accessors.
 */
package com.drararix.pti.device.config.woqu;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 沃趣
 */
@ConfigurationProperties(prefix = "woqu")
@Configuration
@Data
public class WoquConfig {
    private String picPx;
    private Integer facePicMaxSize;
    private Integer facePicMinSize;

    /**
     * Lombok skips this getter because it is written by hand. An unset property yields 30 instead
     * of null.
     */
    public Integer getFacePicMinSize() {
        return facePicMinSize == null ? 30 : facePicMinSize;
    }
    /**
     * Likewise, an unset maximum yields 100, so callers never get null from either size getter.
     */
    public Integer getFacePicMaxSize() {
        return facePicMaxSize == null ? 100 : facePicMaxSize;
    }
}
