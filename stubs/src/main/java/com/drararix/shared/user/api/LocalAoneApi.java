// Stand-in for the maker's remote service com.drararix.shared.user.api.AoneApi: in-memory implementation over UserStore (read back by LocalKVConfigApi), written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.domain.request.user.aone.AoneSaveKVConfigRequest;
import com.drararix.shared.user.domain.request.user.aone.AoneSavePersonalConfigRequest;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalAoneApi implements AoneApi {
    @Resource
    private UserStore store;

    @Override
    public Response<Void> saveKVConfig(AoneSaveKVConfigRequest request) {
        if (request.getKey() == null || request.getValue() == null) {
            return Response.error("缺少key或value");
        }
        store.kv.put(request.getCid() + ":" + request.getKey(), request.getValue());
        return Response.success();
    }

    @Override
    public Response<Void> savePersonalConfig(AoneSavePersonalConfigRequest request) {
        if (request.getTargetCid() == null || request.getConfigType() == null) {
            return Response.error("缺少企业或配置类型");
        }
        store.personal.put(request.getTargetCid() + ":" + request.getTargetUid() + ":" + request.getConfigType(), String.valueOf(request.getConfigValue()));
        return Response.success();
    }
}
