package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.JsSignatureDTO;
import com.drararix.pti.wechat.work.domain.dto.WxAgentConfigDTO;

import me.chanjar.weixin.common.error.WxErrorException;

/**
 * The first two overloads sign a page URL, keyed by suitId or by cid. The third signs an agent
 * config and may throw WxErrorException.
 */
public interface ISignatureFacade {

    /**
     * 生成JS参数签名
     *
     * @param corpId
     * @param suitId
     * @param url    完整的URL地址 如:http://localhost:8080/#/
     * @return
     */
    Response<JsSignatureDTO> gen(String corpId, String suitId, String url);

    /**
     * @param corpId
     * @param cid
     * @param url    完整的URL地址 如:http://localhost:8080/#/
     * @return
     */
    Response<JsSignatureDTO> gen(String corpId, Long cid, String url);

    /**
     * 对企业微信网页授权获取用户信息的链接进行签名
     *
     * @param corpId
     * @param cid
     * @param appId   应用ID，代开发形式请传入suiteId
     * @param url     完整的URL地址 如:http://localhost:8080/#/
     * @param tooling 应用ID是否应用工具， 即true返回agentId,否则返回appId
     * @return
     */
    Response<WxAgentConfigDTO> gen(String corpId, Long cid, String appId, Long tooling, String url) throws WxErrorException;
}
