/*
 * Gson DTO for a mailbox department; the JSON key id lands in did through SerializedName.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/**
 * 企业邮箱部门：did 为邮箱侧的部门 id
 */
@Data
public class WxEmailDepartmentDTO {
    @SerializedName("id")
    private String did;
    private String name;
    private Long parentid;
}
