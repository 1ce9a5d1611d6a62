// Stand-in for the maker's remote service com.drararix.shared.groovy.api.GroovyConfigApi: in-memory implementation, written from the callers.
package com.drararix.shared.groovy.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.springframework.stereotype.Service;

/** Holds script configs by cid and class name (put in with save); a missing one answers success with no data. */
@Service
public class LocalGroovyConfigApi implements GroovyConfigApi {
    private final Map<String, GroovyConfigPojo> configs = new ConcurrentHashMap<>();

    public void save(GroovyConfigPojo config) {
        configs.put(config.getCid() + ":" + config.getClassName(), config);
    }

    @Override
    public Response<GroovyConfigPojo> getGroovyConfig(GetGroovyConfigRequest request) {
        if (request.getClassName() == null) {
            return Response.error("缺少className");
        }
        return Response.success(configs.get(request.getCid() + ":" + request.getClassName()));
    }
}
