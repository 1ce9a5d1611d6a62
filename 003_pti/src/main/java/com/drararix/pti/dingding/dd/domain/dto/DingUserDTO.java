/*
 * Holds one DingTalk user as returned by the user APIs, with identity, contact data, job fields
 * and department ids.
 */
package com.drararix.pti.dingding.dd.domain.dto;

import java.util.List;
import com.alibaba.fastjson.JSONObject;
import lombok.Data;

@Data
public class DingUserDTO {
    private String jobnumber;
    private String name;
    private String mobile;
    private String stateCode;
    private List<Long> department;
    private String userid;
    private String unionid;
    private String email;
    private Long hiredDate;
    private String position;
    private String tel;
    private String orgEmail;
    private String remark;
    private String workPlace;
    /**
     * extattr stays a raw fastjson JSONObject, so its keys are not typed here.
     */
    private JSONObject extattr;
    private Boolean isHide;
    private Boolean isSenior;
}
