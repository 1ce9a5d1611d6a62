// Stand-in for the maker's remote service com.drararix.shared.control.api.wechat.ModuleWeChatApi: called members only, written from the callers.
package com.drararix.shared.control.api.wechat;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.request.wechat.AddOrRemoveModuleCompanyRelRequest;

/** WeChat-platform modules of a company. */
public interface ModuleWeChatApi {
    Response<Boolean> addOrRemoveModuleCompanyRel(AddOrRemoveModuleCompanyRelRequest request);
}
