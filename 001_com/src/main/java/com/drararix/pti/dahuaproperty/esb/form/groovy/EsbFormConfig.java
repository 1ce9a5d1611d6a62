/*
 * Binds properties under dahuaproperty.esb.form, and refresh scope lets the values be reloaded at
 * runtime. Invalid fields are ignored instead of failing the binding.
 */
package com.drararix.pti.dahuaproperty.esb.form.groovy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

@RefreshScope
@ConfigurationProperties(prefix = "dahuaproperty.esb.form", ignoreInvalidFields = true)
@Data
public class EsbFormConfig {
    private boolean enabled = true;

    /**
     * 启用脚本的cid
     */
    private List<Long> groovyCid = Arrays.asList(60000066L, 50001279L);

    /**
     * 自定义脚本配置
     */
    private Map<String, String> groovyConf;
}
