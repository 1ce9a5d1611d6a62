/*
 * Spring component implementing the empty time device sync mapper.
 */
package com.drararix.pti.device.biz.mapstruct;

import org.springframework.stereotype.Component;

@Component
public class TimeDeviceSyncBeanMapStructImpl implements TimeDeviceSyncBeanMapStruct {


}
