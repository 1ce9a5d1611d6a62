// Stand-in for the maker's remote service com.drararix.shared.control.api.role.RoleApi: called members only, written from the callers.
package com.drararix.shared.control.api.role;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.control.domain.request.role.RoleOnlyBaseRequest;
import com.drararix.shared.control.domain.request.role.RoleQueryRequest;
import java.util.List;

/** Roles of a company and of its users. */
public interface RoleApi {
    Response<List<RoleDTO>> findRoleByUid(RoleOnlyBaseRequest request);

    Response<List<RoleDTO>> getAllRoleList(RoleQueryRequest request);
}
