/*
 * Thin wrapper over the shared StorageApi that uploads a multipart file into the pti-websocket
 * bucket and fetches the file domain.
 */
package com.drararix.pti.ws.biz.service.woqu;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ws.biz.cons.ServiceName;
import com.drararix.shared.api.StorageApi;
import com.drararix.shared.domain.response.StorageResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("storageServiceImpl")
public class StorageService implements ServiceName {

    private static final Logger log = LoggerFactory.getLogger(StorageService.class);

    @Autowired
    private StorageApi storageApi;

    /**
     * fileName is not sent; only the JSON {"bucket":"pti-websocket"} and the file go to the API.
     * Any exception is logged and turned into Response.error with its message, so callers always
     * get a response object back.
     */
    public Response<StorageResponse> uploadStaticFile(String fileName, MultipartFile multipartFile) {
        try {
            // 上传文件到静态资源服务器上
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bucket", "pti-websocket");
            String data = jsonObject.toJSONString();

            Response<StorageResponse> fileResp = storageApi.uploadFileByMutipart(data,
                    multipartFile);
            return fileResp;

        } catch (Exception e) {
            log.error("storageService_uploadFile exception: ", e);
            return Response.error(e.getMessage());
        }
    }

    /**
     * cid is not passed on; the domain comes from the API's parameterless call, and its response
     * is returned unchanged.
     */
    public Response<String> getFileDomain(Long cid) {
        return storageApi.findFileDomain();
    }
}
