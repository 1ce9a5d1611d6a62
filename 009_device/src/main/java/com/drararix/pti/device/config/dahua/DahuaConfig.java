/*
 * Creates the Dahua ICC client bean from the host, client id and client secret held in
 * DahuaPropertiesConfig, only when the dahua.icc.sdk.host property is set.
 */
package com.drararix.pti.device.config.dahua;

import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.DefaultClient;
import com.dahuatech.icc.oauth.http.IClient;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@ConditionalOnProperty(prefix = "dahua.icc.sdk", value = "host")
@Configuration
@Data
public class DahuaConfig {

    @Autowired
    private DahuaPropertiesConfig config;

    @Bean
    public IClient iccDefaultClient() throws ClientException {
        // A ClientException from the client constructor fails creation of this bean.
        return new DefaultClient(config.getHost(), config.getClientId(), config.getClientSecret());
    }

}
