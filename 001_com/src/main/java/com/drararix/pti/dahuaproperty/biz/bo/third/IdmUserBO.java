/*
 * Lombok holder for one user's name, ids, mobile, organisation and modify time, all kept as
 * strings.
 */
package com.drararix.pti.dahuaproperty.biz.bo.third;

import lombok.Data;

@Data
public class IdmUserBO {

    private String name;

    private String userid;

    private String employeeNumber;

    private String mobile;

    private String orgNumber;

    private String orgName;

    private String modifyTime;
}
