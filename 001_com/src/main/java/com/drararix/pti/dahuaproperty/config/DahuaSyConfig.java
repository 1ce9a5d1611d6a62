/*
 * Binds the property dahuaproperty.sy.cid to a Long field; when the property is unset, the field
 * stays null.
 */
package com.drararix.pti.dahuaproperty.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import lombok.Data;

@Component
@ConfigurationProperties(prefix = "dahuaproperty.sy")
@Data
public class DahuaSyConfig {

    private Long cid;
}
