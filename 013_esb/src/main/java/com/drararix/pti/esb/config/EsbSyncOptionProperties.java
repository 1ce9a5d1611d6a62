package com.drararix.pti.esb.config;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * @description: 同步选项配置
 */
@Getter
@Setter
@ToString
@ConfigurationProperties(prefix = "esb-core.option")
public class EsbSyncOptionProperties {

    /**
     * 默认false不匹配,需要匹配时配置为true
     */
    private Boolean matchWithName = false;
}
