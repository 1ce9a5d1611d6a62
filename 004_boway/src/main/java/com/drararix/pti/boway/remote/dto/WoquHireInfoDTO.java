/*
 * Holds an employee's hire section as strings, except did, which is an Integer. The Object setters
 * accept either a plain value or an option map and keep only its value through optionValue.
 * WoquPersonalInfoDTO uses the same helper.
 */
package com.drararix.pti.boway.remote.dto;

import java.util.Map;

import lombok.Data;

/**
 * Hire section of an employee. Its field names are also the hire columns asked for on lookups.
 * Option fields are saved as {value, name}; reading one back keeps its value.
 */
@Data
public class WoquHireInfoDTO {
    private String workingCity;
    private String eid;
    private String employeeCode;
    private String hiringStatus;
    private String fullName;
    private String seniorityDate;
    private String positionBid;
    private String unitCode;
    private Integer did;
    private String personnelCategory;
    private String businessGroupCode;
    private String businessGroup;
    private String jobDescription;
    private String jobGrade;
    private String qjtslx;
    private String maritalStatus;
    private String companyEmailAddress;
    private String transactionType;
    private String workingProcedure;
    private String directReportTo;
    private String dateOfJoin;

    public void setPositionBid(Object positionBid) {
        this.positionBid = optionValue(positionBid);
    }

    public void setDid(Object did) {
        String value = optionValue(did);
        // Integer.valueOf throws NumberFormatException for a value that is not an integer string:
        // an option whose value is "12" gives 12, but "x" fails.
        this.did = value == null ? null : Integer.valueOf(value);
    }

    public void setJobGrade(Object jobGrade) {
        this.jobGrade = optionValue(jobGrade);
    }

    public void setTransactionType(Object transactionType) {
        this.transactionType = optionValue(transactionType);
    }

    /**
     * A Map yields its value entry and anything else is taken as is, both as text. So a map with
     * value 5 and name Sales gives "5", while null, or a map with no value entry, gives null.
     */
    static String optionValue(Object option) {
        Object value = option instanceof Map ? ((Map<?, ?>) option).get("value") : option;
        return value == null ? null : String.valueOf(value);
    }
}
