/*
 * Spring service base that shares the cloud API domain with subclasses through a protected
 * constant.
 */
package com.drararix.pti.device.platform.hanvon.core;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class HanvonBaseService {
    protected static final String HIK_YUM_MOU_DOMAIN = "https://api2.hik-cloud.com";

}
