// Stand-in for the maker's remote service com.drararix.shared.resource.api.client.AoneResourceApi: in-memory implementation over ResourceStore, written from the callers.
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
public class LocalAoneResourceApi implements AoneResourceApi {
    @Resource
    private ResourceStore store;

    @Override
    public Response<Boolean> copyResourceScene(AoneCopyResourceRequest request) {
        List<Map<String, String>> scene = store.of(request.getSourceCid()).stream()
                .filter(i -> request.getSceneKey() == null || request.getSceneKey().equals(i.get("sceneKey"))).collect(Collectors.toList());
        if (scene.isEmpty()) {
            return Response.error("源企业没有该场景的资源");
        }
        List<Map<String, String>> target = store.of(request.getTargetCid());
        target.removeIf(i -> request.getSceneKey() == null || request.getSceneKey().equals(i.get("sceneKey")));
        scene.forEach(i -> target.add(new LinkedHashMap<>(i)));
        return Response.success(true);
    }

    @Override
    public Response<Boolean> saveResourceUserConfig(AoneSaveResourceUserConfigRequest request) {
        if (request.getCid() == null || request.getConfigType() == null) {
            return Response.error("缺少cid或配置类型");
        }
        store.userConfigs.put(request.getCid() + ":" + request.getUid() + ":" + request.getConfigType(),
                request.getResourceIdList() == null ? new ArrayList<>() : new ArrayList<>(request.getResourceIdList()));
        return Response.success(true);
    }
}
