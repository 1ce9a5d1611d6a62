/*
 * Lombok @Data holder for an employee's contact details, with generated accessors.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import lombok.Data;

@Data
public class WoquContactEmpInfoDTO {

    // 手机号码
    private String mobileNumber;
    // 邮箱地址
    private String personalEmailAddress;
}
