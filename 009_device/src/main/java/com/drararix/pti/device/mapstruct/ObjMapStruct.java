/*
 * Declares a Spring-managed MapStruct mapper that turns a device capacity request into a device
 * capacity data object.
 */
package com.drararix.pti.device.mapstruct;

import com.drararix.pti.device.dal.model.PtiDeviceCapacityDO;
import com.drararix.pti.device.domain.request.device.DeviceCapacityRequest;

import org.mapstruct.Mapper;

/**
 * MapStruct生成自定义转化类
 */
@Mapper(componentModel = "spring")
public interface ObjMapStruct {
    PtiDeviceCapacityDO transfer(DeviceCapacityRequest req);
}
