// Stand-in for the maker's remote service com.drararix.shared.control.api.privilege.PrivilegeCopyApi: called members only, written from the callers.
package com.drararix.shared.control.api.privilege;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeAdd;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeCopyRequest;

/** Copies roles and modules of a template company; adds the workflow and custom-form privileges. */
public interface PrivilegeCopyApi {
    Response<Boolean> privilegeCopy(PrivilegeCopyRequest request);

    Response<Boolean> addWorkflowAndCustom(PrivilegeAdd request);
}
