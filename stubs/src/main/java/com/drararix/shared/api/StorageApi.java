// Stand-in for the maker's remote service com.drararix.shared.api.StorageApi: called members only, written from the callers.
package com.drararix.shared.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.domain.request.StorageRequest;
import com.drararix.shared.domain.response.ImgResponse;
import com.drararix.shared.domain.response.StorageResponse;
import org.springframework.web.multipart.MultipartFile;

/** File storage of the platform (older client). */
public interface StorageApi {
    /** storageJson carries cid, eid and bucket of the upload. */
    Response<StorageResponse> uploadFileByMutipart(String storageJson, MultipartFile file);

    Response<ImgResponse> uploadStaticFile(MultipartFile file, Long cid);

    Response<ImgResponse> uploadMedia(MultipartFile file, Long cid, String type);

    /** Fetches the picture at netFileUrl and stores it. */
    Response<ImgResponse> uploadImgByNetUrl(StorageRequest request);

    Response<String> findFileDomain();
}
