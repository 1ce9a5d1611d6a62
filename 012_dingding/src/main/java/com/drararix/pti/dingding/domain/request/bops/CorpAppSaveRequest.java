/*
 * Holds the company ids plus appId, appKey, appSecret, callbackToken and aesKey to save; no field
 * has a validation constraint.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import lombok.Data;

/**
 * @Description 保存企业应用信息
 */
@Data
public class CorpAppSaveRequest extends DingDevRequest{

    private Long companyCid;
    private String companyLinkCid;
    private String appId;
    private String appKey;
    private String appSecret;
    private String callbackToken;
    private String aesKey;
}
