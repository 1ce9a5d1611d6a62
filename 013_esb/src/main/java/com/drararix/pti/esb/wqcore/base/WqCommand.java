/*
 * Command interface whose three default builders, for an employee, a department save request and a
 * position map, return null until an implementer overrides them.
 */
package com.drararix.pti.esb.wqcore.base;

import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;

import java.util.Map;

public interface WqCommand {

    default CommonEmployeeDTO createEmp(){return null;}

    default CommonOrgSaveRequest createDept(){return null;}

    default Map<String, Object> createPosition(){return null;}

}
