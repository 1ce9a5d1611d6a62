// Stand-in for the maker's remote service com.drararix.shared.resource.api.client.AoneResourceApi: called members only, written from the callers.
package com.drararix.shared.resource.api.client;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.resource.api.request.resource.AoneCopyResourceRequest;
import com.drararix.shared.resource.api.request.resource.AoneSaveResourceUserConfigRequest;

/** Operations console over resources. */
public interface AoneResourceApi {
    Response<Boolean> copyResourceScene(AoneCopyResourceRequest request);

    Response<Boolean> saveResourceUserConfig(AoneSaveResourceUserConfigRequest request);
}
