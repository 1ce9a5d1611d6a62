/*
 * A MapStruct mapping contract, registered as a Spring bean, that turns a sync-setting DTO into a
 * DO and a list of sync-setting DOs into page VOs for listing.
 */
package com.drararix.pti.waifu.mapstruct;

import com.drararix.pti.waifu.dal.model.CorpSyncSettingDO;
import com.drararix.pti.waifu.domain.dto.CorpSyncSettingDTO;
import com.drararix.pti.waifu.domain.vo.CorpSyncSettingPageVO;

import java.util.List;

import org.mapstruct.Mapper;

/**
 * @ClassName BeanMapStruct
 */
@Mapper(componentModel = "spring")
public interface BeanMapStruct {


    CorpSyncSettingDO convert(CorpSyncSettingDTO dto);
    List<CorpSyncSettingPageVO> convert(List<CorpSyncSettingDO> setting);

}
