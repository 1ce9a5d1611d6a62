/*
 * Mutable carrier for an employee's hire details, filled and read through the getters and setters
 * Lombok @Data generates.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import lombok.Data;

import java.time.LocalDate;

@Data
public class WoquHireInfoDTO {
    private String employeeCode;
    private String hiringStatus;
    private String did;
    private String companyEmailAddress;
    private String workingLocation;
    private String positionBid;
    private String dateOfJoin;
    private String hiringType;
    /**
     * The only date held as a LocalDate; the other dates here are kept as unparsed Strings.
     */
    private LocalDate gmtLeave;
    private String probationEndDate;
    private String costCenter;
    private String contractType;
    private String attendanceMethod;
    private String dateOfJoinForTheCompany;
}
