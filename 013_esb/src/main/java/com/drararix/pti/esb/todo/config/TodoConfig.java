package com.drararix.pti.esb.todo.config;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

/**
 * PROPERTY KEY：esb.todo
 */
@Data
@RefreshScope
@ConfigurationProperties(prefix = "esb.todo")
public class TodoConfig {

    /**
     * This default does not switch on the auto-configured beans, which need the property set.
     */
    private boolean enabled = true;
    private List<String> todoGroovy;
    private boolean persistent;
}
