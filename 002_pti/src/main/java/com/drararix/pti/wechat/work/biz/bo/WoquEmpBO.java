/*
 * Holds one employee's data as a mutable bean: numeric ids, many text attributes (dates included)
 * and an OperationEnum value, with accessors generated by Lombok and no logic of its own.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import lombok.Data;

@Data
public class WoquEmpBO {

    private Long cid;

    private Integer eid;

    private Integer did;

    private Long uid;

    private String didName;

    private String empBid;

    private String gender;

    /**
     * Dates here are plain strings, so this class checks no format.
     */
    private String dateOfBirth;

    private String employeeNumber;

    private String lastName;

    private String firstName;

    private String originalPlace;

    private String fullName;

    private String unitCode;

    private String workUnit;

    private String gmtEntry;

    private String personnelCategory;

    private String fkCorporationBid;

    private String homeLaborlevelNm1;

    private String hiringStatus;

    private String dateOfJoin;

    private String gmtLeave;

    private String businessGroupCode;

    private String jobDescription;

    private String positionBid;

    private String jobGrade;

    private String maritalStatus;

    private String nationality;

    private String allowOvertimeDeclaration;

    private String ifGooutLongtime;

    private String notPunch;

    private String seniorityDate;

    private String csrControl;

    private String companyEmailAddress;

    private String identificationType;

    private String identityCode;

    private String transactionType;

    private String mobileNumber;

    private String personalEmailAddress;

    private String mnc;

    private OperationEnum operationEnum;

    /**
     * Lombok builds accessors from the name as written, giving getEmployeeAvatar and
     * setEmployeeAvatar.
     */
    private String EmployeeAvatar;

    private String attendanceBid;

    private String businessGroup;

    private String defaultRoleBids;

}
