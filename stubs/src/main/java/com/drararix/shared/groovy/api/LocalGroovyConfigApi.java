// Stand-in for the maker's remote service com.drararix.shared.groovy.api.GroovyConfigApi: in-memory implementation, written from the callers.
package com.drararix.shared.groovy.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import org.springframework.stereotype.Service;

/** Holds script configs by cid and class name (put in with save, /stub/groovy-configs); a missing one answers success with no data. */
@Service
public class LocalGroovyConfigApi implements GroovyConfigApi {
    private final Map<String, GroovyConfigPojo> configs = new ConcurrentHashMap<>();

    public void save(GroovyConfigPojo config) {
        configs.put(config.getCid() + ":" + config.getClassName(), config);
    }

    public List<GroovyConfigPojo> configs(Long cid) {
        return configs.values().stream().filter(c -> cid.equals(c.getCid())).collect(Collectors.toList());
    }

    @Override
    public Response<GroovyConfigPojo> getGroovyConfig(GetGroovyConfigRequest request) {
        if (request.getClassName() == null) {
            return Response.error("缺少className");
        }
        return Response.success(configs.get(request.getCid() + ":" + request.getClassName()));
    }
}
