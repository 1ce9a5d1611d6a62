/*
 * Adds an uploaded media file as name to folder folderId of space spaceId; overwrite defaults to
 * false.
 */
package com.drararix.pti.dingding.dd.req.file;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CspaceAddReq extends CommonReq {
    private boolean overwrite;
    private String spaceId;
    private String code;
    private String agentId;
    private String mediaId;
    private String name;
    private String folderId;
}
