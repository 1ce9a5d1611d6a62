/*
 * Person data held only as strings, such as names split into full, first and last, contact fields,
 * org, rank, birthDay and status, with no format enforced.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class CreatPersonBO {
    private String empCode;
    private String fullname;
    private String gender;
    private String orgId;
    private String title;
    private String rank;
    private String email;
    private String mobile;
    private String country;
    private String lastName;
    private String firstName;
    private String birthDay;
    private String status;
}
