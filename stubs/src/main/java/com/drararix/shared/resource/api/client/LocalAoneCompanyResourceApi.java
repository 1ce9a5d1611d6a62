// Stand-in for the maker's remote service com.drararix.shared.resource.api.client.AoneCompanyResourceApi: in-memory implementation over ResourceStore, written from the callers.
package com.drararix.shared.resource.api.client;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.resource.api.request.resource.AoneCopyResourceRequest;
import com.drararix.shared.resource.api.request.resource.AoneSaveResourceUserConfigRequest;
import com.drararix.shared.resource.api.request.resource.AoneUpdateResourceGroupRelStatusRequest;
import com.drararix.shared.resource.api.request.resource.ResourceRequest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalAoneCompanyResourceApi implements AoneCompanyResourceApi {
    @Resource
    private ResourceStore store;

    @Override
    public Response<Boolean> updateResourceGroupRelStatus(AoneUpdateResourceGroupRelStatusRequest request) {
        List<Map<String, String>> hit = store.of(request.getCid()).stream()
                .filter(i -> request.getSceneKey() == null || request.getSceneKey().equals(i.get("sceneKey")))
                .filter(i -> request.getIdentityList() != null && request.getIdentityList().contains(i.get("identity")))
                .collect(Collectors.toList());
        if (hit.isEmpty()) {
            return Response.error("资源不存在");
        }
        hit.forEach(i -> i.put("enabled", String.valueOf(Boolean.TRUE.equals(request.getEnabled()))));
        return Response.success(true);
    }
}
