/*
 * Declares calls that turn a mini-program jsCode into a Jscode2sessionDTO, by GET or POST, or
 * return a string for a challange.
 */
package com.drararix.pti.wechat.work.biz.core.base;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.pojo.Jscode2sessionDTO;

import me.chanjar.weixin.common.error.WxErrorException;

public interface WxCpMiniprogramService {
    Response<Jscode2sessionDTO> jscode2sessionGet(String jsCode) throws WxErrorException;

    Response<Jscode2sessionDTO> jscode2sessionPost(String jsCode) throws WxErrorException;


    /**
     * Unlike the other two calls, wraps a plain String, not a DTO.
     */
    Response<String> jscode2sessionUrl(String challange) throws WxErrorException;
}
