// Stand-in for the maker's library class com.drararix.shared.storage.domain.response.StorageResponse: called members only, written from the callers.
package com.drararix.shared.storage.domain.response;

import lombok.Data;

@Data
public class StorageResponse {
    private String bid;
    private String domain;
    private String filePath;
    private String absolutePath;
    private String fileUrl;
    private String fileType;
    private Long fileLength;
    private String sourceName;
}
