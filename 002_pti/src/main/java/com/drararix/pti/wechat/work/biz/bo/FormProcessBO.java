/*
 * Holds, through Lombok-generated accessors, the cid and eid, an approval detail or a 补卡 detail
 * object, and the incoming ApiDataRequest.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.shared.data.domain.request.ApiDataRequest;
import lombok.Data;

@Data
public class FormProcessBO {

    /**cid*/
    private Long cid;

    /**eid*/
    private Integer eid;

    /**审批单*/
    private WxApprovalDetailBO wxApprovalDetailBO;

    /** 补卡*/
    private WxAppBukaDetailBO wxAppBukaDetailBO;

    private ApiDataRequest request;


}
