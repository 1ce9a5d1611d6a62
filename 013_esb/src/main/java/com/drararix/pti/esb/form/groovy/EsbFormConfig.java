/*
 * Binds properties under esb.form and can be rebuilt on a configuration refresh through
 * @RefreshScope; values of the wrong type are ignored rather than failing the bind.
 */
package com.drararix.pti.esb.form.groovy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

@Data
@RefreshScope
@ConfigurationProperties(prefix = "esb.form", ignoreInvalidFields = true)
public class EsbFormConfig {
    /**
     * Stays false unless esb.form.enabled is set, and FormAutoConfiguration gates its beans on
     * that same property.
     */
    private boolean enabled = false;
    /**
     * 是否支持groovy,在enabled的情况下
     */
    private List<Long> groovyCid = new ArrayList<>();
    private Map<String,String> groovyConf;
}
