/*
 * Links a company id to a corp id, with the company name, the admin account, password and uid, and
 * creation and modification times as text.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * LinkCompanyDto
 */
@Data
public class LinkCompanyDto {
    private Long cid;
    private String corpId;
    private String name;
    private String adminAccount;
    private String adminPassword;
    private Long adminUid;
    private String createTime;
    private String modifyTime;
}
