/*
 * Declares the POST endpoints a front-end JavaScript page calls under /jsapi: a JS config
 * signature, file preview and DingTalk mediaId lookup by bid, saving DingTalk drive file info, and
 * user info. Each returns the shared Response wrapper, which the implementing controller fills.
 * Binding differs per method. getConfigmap reads its request from parameters, and the rest read a
 * JSON body. Only bid2MediaId, saveSpaceFileInfo and getUserInfo carry @Validated.
 */
package com.drararix.pti.dingding.jsapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.FilePreviewDTO;
import com.drararix.pti.dingding.domain.dto.UserInfoDTO;
import com.drararix.pti.dingding.domain.request.jsapi.Bid2MediaIdRequest;
import com.drararix.pti.dingding.domain.request.jsapi.ConfigmapRequest;
import com.drararix.pti.dingding.domain.request.jsapi.FilePreviewRequest;
import com.drararix.pti.dingding.domain.request.jsapi.SpaceFileInfoRequest;
import com.drararix.pti.dingding.domain.request.jsapi.UserInfoGetRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "供前端js的接口", tags = "供前端js的接口")
public interface JsApi {

    @PostMapping(value = "/jsapi/configmap/get")
    @ApiOperation(value = "获取js的签名"
            , httpMethod = "POST"
            , notes = "获取js的签名"
            , produces = MediaType.APPLICATION_JSON_VALUE)
    Response<?> getConfigmap(ConfigmapRequest configmapRequest);

    @PostMapping(value = "/jsapi/file/preview")
    @ApiOperation(value = "根据bid获取预览信息"
            , httpMethod = "POST"
            , notes = "根据bid获取预览信息"
            , produces = MediaType.APPLICATION_JSON_VALUE)
    Response<FilePreviewDTO> filePreview(@RequestBody FilePreviewRequest filePreviewRequest);


    /**
     * A constraint failure on Bid2MediaIdRequest makes Spring throw
     * MethodArgumentNotValidException before the method body runs; the result reuses
     * FilePreviewDTO.
     */
    @PostMapping(value = "/jsapi/file/bid2MediaId")
    @ApiOperation(value = "根据bid上传到钉钉获取mediaId"
            , httpMethod = "POST"
            , notes = "根据bid上传到钉钉获取mediaId"
            , produces = MediaType.APPLICATION_JSON_VALUE)
    Response<FilePreviewDTO> bid2MediaId(@Validated @RequestBody Bid2MediaIdRequest bid2MediaIdRequest);

    @PostMapping(value = "/jsapi/file/saveSpaceFileInfo")
    @ApiOperation(value = "保存钉盘信息"
            , httpMethod = "POST"
            , notes = "保存钉盘信息"
            , produces = MediaType.APPLICATION_JSON_VALUE)
    Response saveSpaceFileInfo(@Validated @RequestBody SpaceFileInfoRequest spaceFileInfoRequest);


    @PostMapping(value = "/jsapi/userinfo/get")
    @ApiOperation(value = "获取用户信息"
            , httpMethod = "POST"
            , notes = "获取用户信息"
            , produces = MediaType.APPLICATION_JSON_VALUE)
    Response<UserInfoDTO> getUserInfo(@Validated @RequestBody UserInfoGetRequest userInfoGetRequest);

}
