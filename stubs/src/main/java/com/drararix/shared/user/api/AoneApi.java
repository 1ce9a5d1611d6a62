// Stand-in for the maker's remote service com.drararix.shared.user.api.AoneApi: called members only, written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.domain.request.user.aone.AoneSaveKVConfigRequest;
import com.drararix.shared.user.domain.request.user.aone.AoneSavePersonalConfigRequest;

/** Operations console: company KV switches and personal configs. */
public interface AoneApi {
    Response<Void> saveKVConfig(AoneSaveKVConfigRequest request);

    Response<Void> savePersonalConfig(AoneSavePersonalConfigRequest request);
}
