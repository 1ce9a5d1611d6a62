/*
 * Bundles cid, eid, a WxAppBukaDetailBO and the ApiDataRequest, and unlike the sibling BOs it is
 * not Serializable.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.shared.data.domain.request.ApiDataRequest;
import lombok.Data;

/**
 * 通过表单补卡 BO
 */
@Data
public class FormBukaProcessBO {

    private Long cid;
    private Integer eid;
    private WxAppBukaDetailBO wxAppBukaDetailBO;
    private ApiDataRequest request;
}
