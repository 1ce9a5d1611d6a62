// Stand-in for the maker's remote service com.drararix.shared.api.StorageApi: in-memory implementation over the same FileStore (fileUrl: the local copy of the file), written from the callers.
package com.drararix.shared.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.domain.request.StorageRequest;
import com.drararix.shared.domain.response.ImgResponse;
import com.drararix.shared.domain.response.StorageResponse;
import com.drararix.shared.storage.api.FileStore;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import javax.annotation.Resource;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.util.StreamUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class LocalStorageApi implements StorageApi {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    @Resource
    private FileStore store;

    private StorageResponse storage(FileStore.StoredFile f) {
        StorageResponse r = new StorageResponse();
        BeanUtils.copyProperties(img(f), r);
        return r;
    }

    private ImgResponse img(FileStore.StoredFile f) {
        ImgResponse r = new ImgResponse();
        r.setBid(f.getBid());
        r.setDomain(store.domain());
        r.setFilePath(f.getPath());
        r.setAbsolutePath(store.domain() + f.getPath());
        r.setFileUrl(f.getFile());
        r.setFileType(f.getType());
        r.setFileLength((long) f.getContent().length);
        r.setSourceName(f.getName());
        return r;
    }

    @Override
    public Response<StorageResponse> uploadFileByMutipart(String storageJson, MultipartFile file) {
        try {
            JsonNode meta = MAPPER.readTree(storageJson == null ? "{}" : storageJson);
            Long cid = meta.hasNonNull("cid") ? meta.get("cid").asLong() : null;
            Integer eid = meta.hasNonNull("eid") ? meta.get("eid").asInt() : null;
            String bucket = meta.hasNonNull("bucket") ? meta.get("bucket").asText() : null;
            return Response.success(storage(store.save(cid, eid, bucket, "file", file.getOriginalFilename(), file.getBytes())));
        } catch (IOException e) {
            return Response.error("上传文件失败:" + e.getMessage());
        }
    }

    @Override
    public Response<ImgResponse> uploadStaticFile(MultipartFile file, Long cid) {
        try {
            return Response.success(img(store.save(cid, null, null, "static", file.getOriginalFilename(), file.getBytes())));
        } catch (IOException e) {
            return Response.error("上传文件失败:" + e.getMessage());
        }
    }

    @Override
    public Response<ImgResponse> uploadMedia(MultipartFile file, Long cid, String type) {
        try {
            String name = file.getOriginalFilename();
            if (type != null && name != null && !name.endsWith("." + type)) {
                name = name + "." + type;
            }
            return Response.success(img(store.save(cid, null, null, "media", name, file.getBytes())));
        } catch (IOException e) {
            return Response.error("上传文件失败:" + e.getMessage());
        }
    }

    @Override
    public Response<ImgResponse> uploadImgByNetUrl(StorageRequest request) {
        if (request.getNetFileUrl() == null) {
            return Response.error("缺少图片地址");
        }
        try {
            URLConnection conn = new URL(request.getNetFileUrl()).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                String path = new URL(request.getNetFileUrl()).getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                return Response.success(img(store.save(request.getCid(), request.getEid(), request.getBucket(), "img", name, StreamUtils.copyToByteArray(in))));
            }
        } catch (IOException e) {
            return Response.error("获取图片失败:" + e.getMessage());
        }
    }

    @Override
    public Response<String> findFileDomain() {
        return Response.success(store.domain());
    }
}
