/*
 * Declares the same ten employee fields as OtherCreateEmpDTO on top of OtherBaseEmpDTO, with
 * Lombok @Data generating getters, setters, equals, hashCode and toString for them.
 */
package com.drararix.pti.esb.other.model.dto.req.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpDTO;
import lombok.Data;

import java.util.Date;

@Data
public class OtherUpdateEmpDTO extends OtherBaseEmpDTO {
    private String employeeCode;
    private String deptCode;
    private String gender;
    private String positionCode;
    private Date dateOfJoin;
    private Date gmtLeave;
    private String mobileNumber;
    private String fullName;
    private String hiringStatus;
    private String workingCity;
}
