/*
 * Identifies one file for preview by corp, file id, space id and media id, plus its name, type and
 * size.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class FilePreviewDTO {
    private String corpId;
    private String fileId;
    private String fileType;
    private String spaceId;
    private String fileName;
    private Long fileSize;
    private String mediaId;
}
