// Stand-in for the maker's remote service com.drararix.shared.storage.api.StorageApi: called members only, written from the callers.
package com.drararix.shared.storage.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.storage.domain.request.DownloadUrlRequest;
import com.drararix.shared.storage.domain.request.StorageRequest;
import com.drararix.shared.storage.domain.response.ImgResponse;
import com.drararix.shared.storage.domain.response.StorageResponse;
import java.util.Map;
import org.springframework.web.multipart.MultipartFile;

/** File storage of the platform. */
public interface StorageApi {
    /** storageJson carries cid, eid and bucket of the upload. */
    Response<StorageResponse> uploadFileByMutipart(String storageJson, MultipartFile file);

    Response<ImgResponse> uploadStaticFile(MultipartFile file, Long cid, String fileName, String bucket);

    Response<StorageResponse> findFileByBid(StorageRequest request);

    Response<String> getDownloadUrl(DownloadUrlRequest request);

    Response<String> findFileDomain();

    /** File kind -> directory prefix of the files of that kind. */
    Response<Map<String, String>> findFilePrefixDir();
}
