// Stand-in for the maker's remote service com.drararix.shared.config.api.AutoNumRuleApi: in-memory implementation over ConfigStore, written from the callers.
package com.drararix.shared.config.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.request.autonumber.CopyAutoNumberRuleRequest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalAutoNumRuleApi implements AutoNumRuleApi {
    @Resource
    private ConfigStore store;

    @Override
    public Response<Boolean> copyAutoNumberRule(CopyAutoNumberRuleRequest request) {
        List<Map<String, Object>> from = ConfigStore.of(store.autoNumRules, request.getFromCid());
        if (from.isEmpty()) {
            return Response.error("源企业没有编号规则");
        }
        List<Map<String, Object>> to = ConfigStore.of(store.autoNumRules, request.getToCid());
        to.clear();
        from.forEach(r -> to.add(new LinkedHashMap<>(r)));
        return Response.success(true);
    }
}
