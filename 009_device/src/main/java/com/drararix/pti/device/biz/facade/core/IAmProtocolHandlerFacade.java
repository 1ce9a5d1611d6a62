package com.drararix.pti.device.biz.facade.core;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.core.AmTypeDto;

import java.util.List;

/**
 * 1 检查企业是否支持某种设备
 */
public interface IAmProtocolHandlerFacade {

    /**
     * 检查企业是否支持某种设备
     */
    boolean isSupportAdmin(Long cid, AMProtocolType amType);

    /**
     * 根据品牌生成默认设置
     */
    AmTypeDto generateAmType(Long cid, AMProtocolType amType);

    /**
     * 从cid->amType->deviceType  获取支持人脸的设备类型
     *
     * @param cid
     * @return
     */
    List<AMProtocolType> getAmType4SupportAppFace(Long cid);

}
