/*
 * Declares a Feign client for the pti-wechat-work service that obtains front-end signatures.
 * generateSignature posts a GenerateSignatureRequest and receives a JsSignatureDTO, and
 * wxAgentConfig posts a GenerateAgentConfigRequest and receives a WxAgentConfigDTO.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.JsSignatureDTO;
import com.drararix.pti.wechat.work.domain.dto.WxAgentConfigDTO;
import com.drararix.pti.wechat.work.domain.request.GenerateAgentConfigRequest;
import com.drararix.pti.wechat.work.domain.request.GenerateSignatureRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "企业微信签名模块", tags = "企业微信签名")
@FeignClient(name = "pti-wechat-work")
public interface SignatureApi {

    @ApiOperation(value = "生成签名")
    @PostMapping(value = "/signature/gen")
    Response<JsSignatureDTO> generateSignature(@RequestBody GenerateSignatureRequest generateSignatureRequest);

    /**
     * This path sits under /wx rather than the /signature prefix used above, so each path must be
     * kept in step with the server separately.
     */
    @ApiOperation(value = "wx.agentConfig签名")
    @PostMapping(value = "/wx/agentConfig")
    Response<WxAgentConfigDTO> wxAgentConfig(@RequestBody GenerateAgentConfigRequest generateAgentConfigRequest);
}
