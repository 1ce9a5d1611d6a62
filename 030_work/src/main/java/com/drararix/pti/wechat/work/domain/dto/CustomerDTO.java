/*
 * Describes one customer entry: company and person names, an employee avatar, user and corp ids,
 * and a creation time as text.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * CustomerDTO
 */
@Data
public class CustomerDTO {
    private String companyName;
    private String name;
    private String employeeAvatar;
    private String userId;
    private String corpId;
    private String createTime;
}
