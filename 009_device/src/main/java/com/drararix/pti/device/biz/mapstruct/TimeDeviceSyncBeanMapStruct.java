/*
 * Declares an empty Spring-model MapStruct mapper with no conversion methods.
 */
package com.drararix.pti.device.biz.mapstruct;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface TimeDeviceSyncBeanMapStruct {
}
