/*
 * One employee as returned by the other side: employeeCode, fullName, mobileNumber, did, deptCode,
 * gender and hiringStatus, on top of the base response fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.emp;

import com.drararix.pti.esb.other.model.OtherBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherEmpGetRespDTO extends OtherBaseEmpRespDTO {
    private String employeeCode;

    private String fullName;

    private String mobileNumber;

    private String did;

    private String deptCode;

    private String gender;

    private String hiringStatus;
}
