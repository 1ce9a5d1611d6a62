/*
 * Declares the device conversions as a MapStruct mapper using the Spring component model. An
 * implementation can then be injected wherever requests become DeviceDO or DeviceQuery, and stored
 * devices become DeviceDto, singly or as a PageList.
 */
package com.drararix.pti.id.induction.biz.mapstruct;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.dal.query.device.DeviceQuery;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceSaveRequest;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface BeanMapStruct {

    DeviceDO transfer(DeviceSaveRequest request);

    DeviceDto transfer(DeviceDO deviceDO);

    DeviceQuery transfer(DeviceQueryPageRequest request);

    PageList<DeviceDto> transferDevicePageList(PageList<DeviceDO> devicePageList);

}
