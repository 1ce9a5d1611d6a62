/*
 * Lombok @Data carrier pairing a mobile number string with an Integer.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import lombok.Data;

@Data
public class WoquOccupationalkillsInfoDTO {
    private String mobileNumber;
    private Integer mnc;
}
