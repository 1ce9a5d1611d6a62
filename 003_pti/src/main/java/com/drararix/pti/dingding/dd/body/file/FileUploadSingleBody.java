/*
 * Response body of a single file upload, carrying the returned media_id.
 */
package com.drararix.pti.dingding.dd.body.file;

import lombok.Data;

@Data
public class FileUploadSingleBody {
    private String media_id;
}
