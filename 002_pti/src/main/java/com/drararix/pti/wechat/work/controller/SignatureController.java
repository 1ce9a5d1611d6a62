/*
 * Serves the JS-SDK signature endpoints declared by SignatureApi, passing the request fields
 * through to ISignatureFacade and returning its Response unchanged. Page signatures are built
 * either for a third-party suite or for the company, depending on whether the request carries a
 * suiteId.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.SignatureApi;
import com.drararix.pti.wechat.work.biz.facade.ISignatureFacade;
import com.drararix.pti.wechat.work.domain.dto.JsSignatureDTO;
import com.drararix.pti.wechat.work.domain.dto.WxAgentConfigDTO;
import com.drararix.pti.wechat.work.domain.request.GenerateAgentConfigRequest;
import com.drararix.pti.wechat.work.domain.request.GenerateSignatureRequest;
import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * SignatureApi 的服务端：有 suiteId 时按应用签名，否则按公司的应用签名
 */
@RestController
public class SignatureController implements SignatureApi {

    @Autowired
    private ISignatureFacade signatureFacade;

    @Override
    public Response<JsSignatureDTO> generateSignature(GenerateSignatureRequest request) {
        // A non-blank suiteId selects the suite-based signature. A null, empty or whitespace-only
        // suiteId falls back to the cid-based call. The two gen calls differ only in their second
        // argument, and its type decides which overload runs.
        return StringUtils.isNotBlank(request.getSuiteId())
                ? signatureFacade.gen(request.getCorpId(), request.getSuiteId(), request.getUrl())
                : signatureFacade.gen(request.getCorpId(), request.getCid(), request.getUrl());
    }

    /**
     * SneakyThrows lets any checked exception from the facade escape without being declared.
     */
    @Override
    @SneakyThrows
    public Response<WxAgentConfigDTO> wxAgentConfig(GenerateAgentConfigRequest request) {
        return signatureFacade.gen(request.getCorpId(), request.getCid(), request.getNonceStr(), request.getTimestamp(), request.getUrl());
    }
}
