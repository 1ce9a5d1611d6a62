/*
 * Binds settings under the "okr" prefix: the api map, keyed by the ApiNameEnum values that
 * OKRApiBaseService reads, plus a cid value.
 */
package com.drararix.pti.wechat.work.okr;

import com.drararix.pti.wechat.work.okr.bo.OKRApi;

import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "okr")
@Data
public class OKRConfig {
    private Map<String,OKRApi> api;
    private Long woquCid;
}
