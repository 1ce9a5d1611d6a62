/*
 * Lombok data holder extending BaseParent, where eid is an Integer though ContactEmpInfo stores it
 * as a String.
 */
package com.drararix.pti.miniso.color.bo;

import lombok.Data;

/**
 * 员工信息
 */
@Data
public class Employee extends BaseParent {

    private Integer eid;

    private String bid;

    private Integer status;

    private PersonalInfo personalInfo;

    private HireInfo hireInfo;

    private ContactEmpInfo contactEmpInfo;

    private String gmtLeave;

}
