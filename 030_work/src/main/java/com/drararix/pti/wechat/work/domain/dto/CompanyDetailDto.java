/*
 * Carries a company's short and full names, a numeric type code and a logo string.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * CompanyDetailDto
 */
@Data
public class CompanyDetailDto {
    private String name;
    private String fullName;
    private Integer type;
    private String logo;
}
