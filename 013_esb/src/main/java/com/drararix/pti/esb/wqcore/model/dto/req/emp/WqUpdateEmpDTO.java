/*
 * Lombok data holder extending WqBaseEmpDTO with employee attribute fields; @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import lombok.Data;

import java.util.Date;

@Data
public class WqUpdateEmpDTO extends WqBaseEmpDTO {
    private String employeeCode;
    private Integer did;
    private String companyEmailAddress;
    private String gender;
    private String postEncoding;
    private String positionBid;
    private Date dateOfJoin;
    private Date gmtLeave;
    private String mobileNumber;
    private String fullName;
    private String hiringStatus;
    private String ztmcMc;
    private String workingCity;
    /**
     * Starts as "1" in every new instance unless a setter replaces it, while all other fields
     * start null.
     */
    private String autoCreateUser = "1";
}
