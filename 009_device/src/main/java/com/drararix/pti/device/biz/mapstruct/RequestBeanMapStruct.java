/*
 * Declares the MapStruct conversions from the device bind request and the device save-for-update
 * request into a DeviceBO, chosen by argument type.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.domain.request.core.DeviceBindRequest;
import com.drararix.pti.device.domain.request.core.DeviceSave4UpdateRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface RequestBeanMapStruct {

    DeviceBO transfer(DeviceBindRequest param);

    DeviceBO transfer(DeviceSave4UpdateRequest param);

}
