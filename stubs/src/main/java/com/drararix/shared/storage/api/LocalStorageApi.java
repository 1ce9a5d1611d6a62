// Stand-in for the maker's remote service com.drararix.shared.storage.api.StorageApi: in-memory implementation over FileStore (fileUrl: the local copy of the file), written from the callers.
package com.drararix.shared.storage.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.storage.domain.request.DownloadUrlRequest;
import com.drararix.shared.storage.domain.request.StorageRequest;
import com.drararix.shared.storage.domain.response.ImgResponse;
import com.drararix.shared.storage.domain.response.StorageResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.Map;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class LocalStorageApi implements StorageApi {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    @Resource
    private FileStore store;

    private StorageResponse storage(FileStore.StoredFile f) {
        StorageResponse r = new StorageResponse();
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
    public Response<ImgResponse> uploadStaticFile(MultipartFile file, Long cid, String fileName, String bucket) {
        try {
            String name = fileName != null ? fileName : file.getOriginalFilename();
            return Response.success(img(store.save(cid, null, bucket, "static", name, file.getBytes())));
        } catch (IOException e) {
            return Response.error("上传文件失败:" + e.getMessage());
        }
    }

    @Override
    public Response<StorageResponse> findFileByBid(StorageRequest request) {
        FileStore.StoredFile f = store.get(request.getCid(), request.getBid());
        return f == null ? Response.error("文件不存在") : Response.success(storage(f));
    }

    @Override
    public Response<String> getDownloadUrl(DownloadUrlRequest request) {
        FileStore.StoredFile f = store.get(request.getCid(), request.getBid());
        return f == null ? Response.error("文件不存在") : Response.success(store.domain() + f.getPath());
    }

    @Override
    public Response<String> findFileDomain() {
        return Response.success(store.domain());
    }

    @Override
    public Response<Map<String, String>> findFilePrefixDir() {
        return Response.success(store.prefixDirs());
    }
}
