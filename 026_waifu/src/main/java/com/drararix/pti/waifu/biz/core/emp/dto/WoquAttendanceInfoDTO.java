/*
 * Lombok @Data holder for two attendance fields, with generated accessors.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import lombok.Data;

@Data
public class WoquAttendanceInfoDTO {
    // 手机号码
    private String mobileNumber;
    private Integer mnc;
}
