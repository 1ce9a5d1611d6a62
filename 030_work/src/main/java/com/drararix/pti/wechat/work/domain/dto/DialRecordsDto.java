/*
 * Summarises dial records of one user in one corp for a date: a times count, plus company, name,
 * avatar and creation time, all as text.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * DialRecordsDto
 */
@Data
public class DialRecordsDto {
    private Integer times;
    private String companyName;
    private String corpId;
    private String date;
    private String name;
    private String userId;
    private String createTime;
    private String employeeAvatar;
}
