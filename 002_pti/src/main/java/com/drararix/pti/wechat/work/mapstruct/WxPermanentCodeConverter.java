/*
 * Declares the conversion from the library's WxPermanentCode bean to WxPermanentCodeResponse;
 * MapStruct's spring component model makes its implementation available for injection.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.domain.response.WxPermanentCodeResponse;

import me.chanjar.weixin.common.bean.WxPermanentCode;

import org.mapstruct.Mapper;
import org.springframework.stereotype.Component;

@Component
@Mapper(componentModel = "spring")
public interface WxPermanentCodeConverter {

    WxPermanentCodeResponse toWxPermanentCodeResponse(WxPermanentCode wxPermanentCode) ;
}
