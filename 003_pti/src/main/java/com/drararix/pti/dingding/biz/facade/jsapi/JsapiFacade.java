/*
 * Declares the JSAPI operations, each taking a request and returning a Response wrapper. They
 * cover a signed JSAPI config map, two ways of getting file preview data for a stored file by its
 * bid, saving an employee's space and file ids, and the caller's linked corp and user ids.
 */
package com.drararix.pti.dingding.biz.facade.jsapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.FilePreviewDTO;
import com.drararix.pti.dingding.domain.dto.UserInfoDTO;
import com.drararix.pti.dingding.domain.request.jsapi.Bid2MediaIdRequest;
import com.drararix.pti.dingding.domain.request.jsapi.ConfigmapRequest;
import com.drararix.pti.dingding.domain.request.jsapi.FilePreviewRequest;
import com.drararix.pti.dingding.domain.request.jsapi.SpaceFileInfoRequest;
import com.drararix.pti.dingding.domain.request.jsapi.UserInfoGetRequest;

import java.util.Map;

public interface JsapiFacade {

    Response<Map<String, Object>> getConfigmap(ConfigmapRequest request);

    Response<FilePreviewDTO> filePreview(FilePreviewRequest request);

    Response<FilePreviewDTO> bid2MediaId(Bid2MediaIdRequest request);

    /**
     * Returns a raw Response with no typed payload.
     */
    Response saveSpaceFileInfo(SpaceFileInfoRequest request);

    Response<UserInfoDTO> getUserInfo(UserInfoGetRequest request);
}
