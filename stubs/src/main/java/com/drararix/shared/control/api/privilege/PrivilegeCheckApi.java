// Stand-in for the maker's remote service com.drararix.shared.control.api.privilege.PrivilegeCheckApi: called members only, written from the callers.
package com.drararix.shared.control.api.privilege;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.dto.privilege.PrivilegeDataScopeCheckDTO;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmp4EntryDTO;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmployeeCheckDTO;
import com.drararix.shared.control.domain.request.module.PrivilegeModuleCheckRequest;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeBatchCheck;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeCheck;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeEmployeeCheck;
import java.util.List;
import java.util.Map;

/** What the operator (operatorUid of the request) may see: employees, data scopes, modules. */
public interface PrivilegeCheckApi {
    Response<PrivilegeEmployeeCheckDTO> privilegeEmpCheck2BitMap(PrivilegeEmployeeCheck request);

    Response<List<PrivilegeEmp4EntryDTO>> privilegeEmpCheck4Entry(PrivilegeEmployeeCheck request);

    Response<PrivilegeDataScopeCheckDTO> privilegeDataScopeCheck(PrivilegeDataScopeCheck request);

    /** key -> form type code -> scope. */
    Response<Map<String, Map<String, PrivilegeDataScopeCheckDTO>>> privilegeDataScopeBatchCheck(PrivilegeDataScopeBatchCheck request);

    Response<Boolean> privilegeModuleCheck(PrivilegeModuleCheckRequest request);
}
