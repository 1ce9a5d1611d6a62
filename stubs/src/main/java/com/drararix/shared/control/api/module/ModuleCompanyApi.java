// Stand-in for the maker's remote service com.drararix.shared.control.api.module.ModuleCompanyApi: called members only, written from the callers.
package com.drararix.shared.control.api.module;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.request.module.ModuleSaveOrDelRequest;

/** The modules a company has. */
public interface ModuleCompanyApi {
    Response<Boolean> moduleCompanyRelSaveOrDel(ModuleSaveOrDelRequest request);
}
