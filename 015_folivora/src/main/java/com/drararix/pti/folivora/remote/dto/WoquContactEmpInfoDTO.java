/*
 * Pairs a mobile number with an mnc that is boxed and so may be null; @Data generates the
 * accessors.
 */
package com.drararix.pti.folivora.remote.dto;

import lombok.Data;

@Data
public class WoquContactEmpInfoDTO {

    private String mobileNumber;

    private Integer mnc;
}
