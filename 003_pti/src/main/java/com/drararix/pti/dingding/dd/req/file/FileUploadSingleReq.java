/*
 * Uploads the file at filePath, whose size is given in fileSize, through app agentId.
 */
package com.drararix.pti.dingding.dd.req.file;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class FileUploadSingleReq extends CommonReq {
    private String agentId;
    private Long fileSize;
    private String filePath;
}
