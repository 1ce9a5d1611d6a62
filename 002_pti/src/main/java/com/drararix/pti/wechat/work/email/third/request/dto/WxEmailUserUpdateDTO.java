/*
 * Same fields as WxEmailUserCreateDTO, kept as a separate type for updates; department is a list
 * of numeric ids.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import java.util.List;
import lombok.Data;

/**
 * WxEmailUserUpdateDTO
 */
@Data
public class WxEmailUserUpdateDTO {
    private String userid;
    private String name;
    private List<Long> department;
    private String position;
    private String mobile;
    private String extid;
    private String gender;
    private String password;
    private Integer cpwd_login;
    private Integer enable;
}
