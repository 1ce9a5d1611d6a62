/*
 * Carries a department as a single nested organizational-unit object.
 */
package com.drararix.pti.boway.remote.dto;

import lombok.Data;

/**
 * @Description： 部门
 */
@Data
public class WoquDeptDTO {

    private WoquOrgUnitDTO orgUnit;
}
