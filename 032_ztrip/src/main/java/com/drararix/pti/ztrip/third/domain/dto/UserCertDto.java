/*
 * Carries one identity certificate's type, number and validity date as plain strings.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for these three fields.
 */
@Data
public class UserCertDto {
    /**
     * 证件类型
     */
    private String idType;
    /**
     * 证件号码
     */
    private String idNumber;
    /**
     * 证件有效期
     */
    private String validDate;
}
