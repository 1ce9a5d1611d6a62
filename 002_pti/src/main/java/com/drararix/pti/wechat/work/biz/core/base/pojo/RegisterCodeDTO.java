/*
 * Holds the inputs for requesting a registration code: a template id, the company name, the
 * administrator's name and mobile, a state value and a follow user.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import lombok.Data;

/**
 * RegisterCodeDTO
 */
@Data
public class RegisterCodeDTO {
    private String templateId;
    private String corpName;
    private String adminName;
    private String adminMobile;
    private String state;
    private String followUser;
}
