package com.drararix.pti.boway.remote.dto;

import lombok.Data;

/**
 * @Description： 联系人信息
 */
@Data
public class WoquContactEmpInfoDTO {

    /**
     * 手机号
     */
    private String mobileNumber;

    /**
     * 联系方式
     */
    private String mnc;

    /**
     * 个人邮箱
     */
    private String personalEmailAddress;

    /**
     * 直属上级
     */
    private String parentBid;

    /**
     * 人员的eid
     */
    private Integer eid;

    /**
     * 人员的bid
     */
    private String bid;
}
