/*
 * Holds one API's host, url, appId and appKey settings.
 */
package com.drararix.pti.wechat.work.okr.bo;

import lombok.Data;

/**
 * okr接口配置：okr.api.<接口名>
 */
@Data
public class OKRApi {
    private String host;
    private String url;
    private String appId;
    private String appKey;
}
