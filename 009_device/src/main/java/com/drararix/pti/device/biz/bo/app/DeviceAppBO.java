/*
 * Lombok data holder for an app's connection settings. Because of callSuper = false, equals and
 * hashCode compare only these fields and leave out AbstractBase's.
 */
package com.drararix.pti.device.biz.bo.app;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppBO extends AbstractBase {
    private String amType;
    private String bid;
    private String appId;
    private String appSecret;
    private String appKey;
    private String appToken;
    private String domain;
    private String dataExt;
    private Double rateLimit;
}
