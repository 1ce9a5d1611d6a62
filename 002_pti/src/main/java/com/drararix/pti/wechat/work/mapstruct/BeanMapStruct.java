/*
 * MapStruct mapper that converts two persistence models into their DTOs. Which transfer overload
 * runs depends on the static type of the argument.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.dal.model.WxCheckinDataDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.dto.WxDevConfigDto;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface BeanMapStruct {



    WxDevConfigDto transfer(WxDevConfigDO data);

    CheckInDataDto transfer(WxCheckinDataDO data);

}
