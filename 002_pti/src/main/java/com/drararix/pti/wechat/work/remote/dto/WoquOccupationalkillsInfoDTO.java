/*
 * Lombok @Data generates accessors, equals, hashCode and toString for a mobile number and a boxed
 * integer id, both null until set.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquOccupationalkillsInfoDTO {
    /**
     *手机号
     */
    private String mobileNumber;

    /**
     * 公司id
     */
    private Integer mnc;
}
