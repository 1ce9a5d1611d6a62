/*
 * Declares a MapStruct mapping from the member-auth list bean to its response type; the spring
 * component model lets the implementation be injected.
 */
package com.drararix.pti.wechat.work.mapstruct;

import com.drararix.pti.wechat.work.domain.response.WxListMemberAuthResponse;
import com.drararix.wx.cp.bean.WxListMemberAuth;

import org.mapstruct.Mapper;
import org.springframework.stereotype.Component;

@Mapper(componentModel = "spring")
@Component
public interface WxListMemberAuthConverter {


    WxListMemberAuthResponse toWxListMemberAuthResponse(WxListMemberAuth wxListMemberAuth);

}
