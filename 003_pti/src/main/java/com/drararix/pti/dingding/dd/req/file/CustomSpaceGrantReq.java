/*
 * Grants userId access of kind type to the files in fileids or at path, for duration, through app
 * agentId.
 */
package com.drararix.pti.dingding.dd.req.file;

import com.drararix.pti.dingding.dd.common.CommonReq;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CustomSpaceGrantReq extends CommonReq {
    private Long duration;
    private String fileids;
    private String type;
    private String userId;
    private String agentId;
    private String path;
}
