/*
 * Forwards the front end's JSAPI config, file preview, media id conversion, space file save and
 * user info requests to JsapiFacade unchanged, and returns whatever Response the facade builds. No
 * validation, mapping or HTTP status handling happens here, so errors reach the caller only
 * through the contents of that Response.
 */
package com.drararix.pti.dingding.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.jsapi.JsapiFacade;
import com.drararix.pti.dingding.domain.dto.FilePreviewDTO;
import com.drararix.pti.dingding.domain.dto.UserInfoDTO;
import com.drararix.pti.dingding.domain.request.jsapi.*;
import com.drararix.pti.dingding.jsapi.JsApi;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RestController;

/**
 * The front end's JSAPI signature, file preview and user info calls.
 */
@RestController
public class JsApiController implements JsApi {

    @Resource
    private JsapiFacade jsapiFacade;

    @Override
    public Response<?> getConfigmap(ConfigmapRequest configmapRequest) {
        return jsapiFacade.getConfigmap(configmapRequest);
    }

    @Override
    public Response<FilePreviewDTO> filePreview(FilePreviewRequest filePreviewRequest) {
        return jsapiFacade.filePreview(filePreviewRequest);
    }

    @Override
    public Response<FilePreviewDTO> bid2MediaId(Bid2MediaIdRequest bid2MediaIdRequest) {
        return jsapiFacade.bid2MediaId(bid2MediaIdRequest);
    }

    /**
     * Returns a raw Response, so the payload type is whatever the facade puts in it.
     */
    @Override
    public Response saveSpaceFileInfo(SpaceFileInfoRequest spaceFileInfoRequest) {
        return jsapiFacade.saveSpaceFileInfo(spaceFileInfoRequest);
    }

    @Override
    public Response<UserInfoDTO> getUserInfo(UserInfoGetRequest userInfoGetRequest) {
        return jsapiFacade.getUserInfo(userInfoGetRequest);
    }
}
