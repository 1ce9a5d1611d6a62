// Stand-in for the maker's remote service com.drararix.shared.groovy.api.GroovyConfigApi: called members only, written from the callers.
package com.drararix.shared.groovy.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;

/** Script source configured for a company under a class name. */
public interface GroovyConfigApi {
    Response<GroovyConfigPojo> getGroovyConfig(GetGroovyConfigRequest request);
}
