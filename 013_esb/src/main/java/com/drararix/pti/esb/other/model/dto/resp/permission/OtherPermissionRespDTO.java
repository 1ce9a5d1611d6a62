/*
 * Holds an employee's permission scope with Lombok-generated accessors: whether all units or all
 * personnel are allowed, which group and unit codes are allowed, and the role codes.
 */
package com.drararix.pti.esb.other.model.dto.resp.permission;

import java.util.List;

import lombok.Data;

@Data
public class OtherPermissionRespDTO {
    private String employeeCode;
    /**
     * Boxed Boolean, so null is distinct from false.
     */
    private Boolean unitHasAll;
    private Boolean personnelHasAll;
    private List<String> personnelGroupCodeList;
    private List<String> unitCodeList;
    private List<String> userAuthRoleCodes;
    private String adminAuthRoleCode;
    private List<String> adminAuthorizedRoleCodes;
}
