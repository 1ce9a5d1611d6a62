// Stand-in for the maker's remote service com.drararix.shared.resource.api.client.ResourceApi: in-memory implementation over ResourceStore, written from the callers.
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
public class LocalResourceApi implements ResourceApi {
    @Resource
    private ResourceStore store;

    @Override
    public Response<List<Map<String, String>>> allResourceItemList(ResourceRequest request) {
        return Response.success(store.of(request.getCid()).stream()
                .filter(i -> request.getSceneKeyList() == null || request.getSceneKeyList().contains(i.get("sceneKey")))
                .map(LinkedHashMap::new).collect(Collectors.toList()));
    }
}
