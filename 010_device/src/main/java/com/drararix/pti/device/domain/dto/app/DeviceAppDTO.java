/*
 * Settings of one device app: domain, amType, bid, rate limit, app id, key, secret, token and an
 * extra dataExt string. Since callSuper is false, equality ignores AbstractBase fields.
 */
package com.drararix.pti.device.domain.dto.app;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppDTO extends AbstractBase {
    private String domain;
    private String appSecret;
    private String appId;
    private String bid;
    private Double rateLimit;
    private String appKey;
    private String amType;
    private String appToken;
    private String dataExt;
}
