/*
 * Declares a MapStruct mapping from WxOrderList to WxOrderListResponse, with properties matched by
 * name and the implementation provided as a Spring bean.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.domain.response.WxOrderListResponse;

import me.chanjar.weixin.common.bean.WxOrderList;

import org.mapstruct.Mapper;
import org.springframework.stereotype.Component;

@Mapper(componentModel = "spring")
@Component
public interface WxOrderListConverter {


    WxOrderListResponse toWxOrderListResponse(WxOrderList wxOrderList);

}
