/*
 * Sends files to the shared storage service and returns their stored paths. Both image methods ask
 * the service to fetch an image from a network URL into the pti bucket and return null when the
 * call fails; one returns the relative file path and the other prepends the domain.
 * uploadStaticFile streams a local file as a multipart upload and throws instead of returning
 * null.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.remote.IWoquFileRemote;
import com.drararix.shared.api.StorageApi;
import com.drararix.shared.domain.request.StorageRequest;
import com.drararix.shared.domain.response.ImgResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.http.entity.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquFileRemoteCloudService")
public class WoquFileRemoteCloudService implements IWoquFileRemote {

    @Autowired
    private StorageApi storageApi;

    @Override
    public String uploadImg(String httpImgUrl, Long cid, Integer eid) {
        StorageRequest storageRequest = new StorageRequest();
        storageRequest.setCid(cid);
        storageRequest.setEid(eid);
        storageRequest.setBucket("pti");
        storageRequest.setNetFileUrl(httpImgUrl);
        Response<ImgResponse> responseResponse = storageApi.uploadImgByNetUrl(storageRequest);
        log.error("IWoquFileRemote-uploadImg:" + JsonUtil.toJson(responseResponse));
        if (responseResponse.isSuccess()) {
            // Returns the path without the domain; a caller needing a full address must use
            // uploadImgFullpath.
            return responseResponse.getData().getFilePath();
        }
        return null;
    }


    @Override
    public String uploadImgFullpath(String httpImgUrl, Long cid, Integer eid) {
        StorageRequest storageRequest = new StorageRequest();
        storageRequest.setCid(cid);
        storageRequest.setEid(eid);
        storageRequest.setBucket("pti");
        storageRequest.setNetFileUrl(httpImgUrl);
        Response<ImgResponse> responseResponse = storageApi.uploadImgByNetUrl(storageRequest);
        log.error("IWoquFileRemote-uploadImg:" + JsonUtil.toJson(responseResponse));
        if (responseResponse.isSuccess()) {
            // Domain and path are joined with no separator added, so domain d/ and path a.png give
            // d/a.png; any slash must come from the service's values.
            return responseResponse.getData().getDomain() + responseResponse.getData().getFilePath();
        }
        return null;
    }

    @Override
    public String uploadStaticFile(long cid, File file) {
        // try-with-resources closes the stream whether the upload succeeds or throws.
        try (InputStream inputStream = new FileInputStream(file);) {
            MockMultipartFile multipartFile = new MockMultipartFile("file", file.getName(), ContentType.APPLICATION_OCTET_STREAM.toString(), inputStream);
            // The file is sent under the form field name file with a generic octet-stream type,
            // and mp3 is passed as the media type argument for every file, whatever its extension.
            Response<ImgResponse> response = storageApi.uploadMedia(multipartFile, cid, "mp3");
            if (!response.isSuccess()) {
                log.error("调用uploadStaticFile失败: cid={}, response={}", cid, response);
                throw new RuntimeException("调用uploadStaticFile失败");
            }
            ImgResponse imgResponse = response.getData();
            return imgResponse.getDomain() + imgResponse.getFilePath();
        } catch (IOException e) {
            log.error("调用微服务上传文件异常:{}", ExceptionUtils.getStackTrace(e));
            throw new RuntimeException(e);
        }
    }
}
