/*
 * Delegates mini-program jscode2session lookups in GET, POST and URL form to
 * WxCpMiniprogramService and passes its Response through. Any WxErrorException becomes an error
 * Response with the exception message, and unlike the other services here nothing is logged.
 */
package com.drararix.pti.wechat.work.wx;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.WxCpMiniprogramService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.Jscode2sessionDTO;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxJscode2sessionService {

    private static final Logger log = LoggerFactory.getLogger(WxJscode2sessionService.class);

    @Autowired
    private WxCpMiniprogramService wxCpMiniprogramService;

    /**
     * 获取jscode2session信息 get
     * @param jsCode
     * @return
     */
    public Response<Jscode2sessionDTO> jscode2sessionGet(String jsCode){
        // The delegate already returns a Response, so its success and error results pass through
        // unchanged.
        try {
            return wxCpMiniprogramService.jscode2sessionGet(jsCode);
        } catch (WxErrorException e) {
            return Response.error(e.getMessage());
        }
    }

    /**
     * 获取jscode2session信息 post
     * @param jsCode
     * @return
     */
    public Response<Jscode2sessionDTO> jscode2sessionPost(String jsCode){
        try {
            return wxCpMiniprogramService.jscode2sessionPost(jsCode);
        } catch (WxErrorException e) {
            return Response.error(e.getMessage());
        }
    }

    /**
     * 获取jscode2session信息 url
     * @param jsCode
     * @return
     */
    public Response<String> jscode2sessionUrl(String jsCode){
        // Returns a String Response, not the session DTO returned by the GET and POST variants.
        try {
            return wxCpMiniprogramService.jscode2sessionUrl(jsCode);
        } catch (WxErrorException e) {
            return Response.error(e.getMessage());
        }
    }

}
