/*
 * Single-employee response with code, name, contact and status strings plus an Integer did and a
 * Long uid. WqListEmpRespDTO uses it as its list element type.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import com.drararix.pti.esb.wqcore.model.WqBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqEmpGetRespDTO extends WqBaseEmpRespDTO {
    private String employeeCode;

    private Integer did;

    private String fullName;

    private String gender;

    private String mobileNumber;

    private String hiringStatus;

    private Long uid;
}
