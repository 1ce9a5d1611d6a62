/*
 * Declares attendance-log mappings from three request types to DeviceAttlogTempQuery, and from
 * stored records to API and web DTOs, exposed as a Spring bean.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.biz.facade.device.dto.DeviceAttLog4WebDTO;
import com.drararix.pti.device.biz.facade.device.query.DeviceAttLog4WebQuery;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;
import com.drararix.pti.device.domain.dto.attlog.DeviceAttLogTempDto;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLog4CreateTimeQueryRequest;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogQueryRequest;

import java.util.List;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface AttLogMapStruct {

    DeviceAttlogTempQuery transfer(DeviceAttLogQueryRequest request);

    DeviceAttlogTempQuery transfer(DeviceAttLog4CreateTimeQueryRequest request);

    DeviceAttlogTempQuery transfer(DeviceAttLog4WebQuery request);

    /**
     * Both list methods take the same parameter type and overloads cannot differ only by return
     * type, so they need distinct names.
     */
    List<DeviceAttLogTempDto> transferList(List<DeviceAttlogTempDO> request);

    List<DeviceAttLog4WebDTO> transferList4Web(List<DeviceAttlogTempDO> request);

}
