/*
 * Abstract base whose only member is a Spring-injected DeviceAppService; TokenApiService extends
 * it.
 */
package com.drararix.pti.device.platform.yufan.api;

import com.drararix.pti.device.biz.core.app.DeviceAppService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
public abstract class YuFanAbstractTokenService {

    @Autowired
    private DeviceAppService appService;

}
