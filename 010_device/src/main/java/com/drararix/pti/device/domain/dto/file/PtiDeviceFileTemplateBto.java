/*
 * One file template upload: company id, operator eid and uid, type, template name and stored file
 * path.
 */
package com.drararix.pti.device.domain.dto.file;

import lombok.Data;

@Data
public class PtiDeviceFileTemplateBto {
    private Long cid;
    private Integer operatorEid;
    private Long operatorUid;
    private String type;
    private String templateName;
    private String filePath;
}
