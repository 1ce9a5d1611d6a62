/*
 * Declares a two-way mapping between the advanced setting DTO and its persistence record. Both
 * overloads are named transfer, so the argument's type selects the direction.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.pti.device.dal.model.setting.PtiDeviceAdvancedSettingDO;
import com.drararix.pti.device.domain.dto.setting.AdvancedSettingDTO;

import org.mapstruct.Mapper;

/**
 * The spring component model makes the implementation injectable as a bean.
 */
@Mapper(componentModel = "spring")
public interface NoticeBeanMapStruct {

    /**
     * advancedSettingDTO类型映射为PtiDeviceAdvancedSettingDO类型
     */
    PtiDeviceAdvancedSettingDO transfer(AdvancedSettingDTO advancedSettingDTO);

    /**
     * PtiDeviceAdvancedSettingDO类型映射为advancedSettingDTO类型
     */
    AdvancedSettingDTO transfer(PtiDeviceAdvancedSettingDO ptiDeviceAdvancedSettingDO);
}
