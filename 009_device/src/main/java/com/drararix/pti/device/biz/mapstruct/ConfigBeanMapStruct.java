/*
 * Declares how device-config save, update and query requests become the config record and query
 * objects, and how config records become export rows. Each request's targetCid is renamed to cid,
 * and ConfigBeanMapStructImpl supplies the method bodies.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.query.config.DeviceConfigQuery;
import com.drararix.pti.device.domain.request.config.DeviceConfigQueryRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigSaveRequest;
import com.drararix.pti.device.domain.request.config.DeviceConfigUpdateRequest;
import com.drararix.pti.device.excel.DeviceConfigData;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;

/**
 * The spring component model lets callers inject the implementation as a bean.
 */
@Mapper(componentModel = "spring")
public interface ConfigBeanMapStruct {

    @Mappings({
            // targetCid and cid differ in name, so this mapping is what routes the request's
            // target company id into the record.
            @Mapping(source = "targetCid",target = "cid")
    })
    PtiDeviceConfigDO transfer(DeviceConfigSaveRequest request);

    @Mappings({
            @Mapping(source = "targetCid",target = "cid")
    })
    PtiDeviceConfigDO transfer(DeviceConfigUpdateRequest request);

    @Mappings({
            @Mapping(source = "targetCid",target = "cid")
    })
    DeviceConfigQuery transfer(DeviceConfigQueryRequest request);

    /**
     * Maps the list element by element, keeping the input order.
     */
    List<DeviceConfigData> transferList(List<PtiDeviceConfigDO> configDO);

}
