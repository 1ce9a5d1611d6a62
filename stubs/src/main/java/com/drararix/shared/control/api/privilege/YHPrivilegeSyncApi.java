// Stand-in for the maker's remote service com.drararix.shared.control.api.privilege.YHPrivilegeSyncApi: called members only, written from the callers.
package com.drararix.shared.control.api.privilege;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.request.privilege.YHPrivilegeSyncRequest;

/** Takes the data ranges of users' roles from an outside system. */
public interface YHPrivilegeSyncApi {
    Response<Boolean> syncYHPrivilegeNew(YHPrivilegeSyncRequest request);
}
