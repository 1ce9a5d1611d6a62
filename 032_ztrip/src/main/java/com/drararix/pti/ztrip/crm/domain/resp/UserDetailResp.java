/*
 * User detail reply: ids, names, mobile and an Integer array of department ids, with inherited
 * error fields.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import lombok.Data;

@Data
public class UserDetailResp extends ResultResponse {
    private String openUserId;
    private String account;
    private String name;
    private String fullName;
    private String mobile;
    private Integer[] departmentIds;
}
