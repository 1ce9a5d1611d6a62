/*
 * Holds employee fields (code, department, gender, position, join and leave dates, mobile, name,
 * hiring status, city) on top of OtherBaseEmpDTO, with Lombok @Data generating their accessors.
 */
package com.drararix.pti.esb.other.model.dto.req.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpDTO;
import lombok.Data;

import java.util.Date;

@Data
public class OtherCreateEmpDTO extends OtherBaseEmpDTO {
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
