/*
 * App id, key and secret to be saved, with no company id attached.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class CorpAppFuseSaveDTO {
    private String appId;
    private String appKey;
    private String appSecret;
}
