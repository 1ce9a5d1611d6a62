// Stand-in for the maker's remote service com.drararix.shared.config.report.api.ReportConfigApi: in-memory implementation over ConfigStore, written from the callers.
package com.drararix.shared.config.report.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.api.ConfigStore;
import com.drararix.shared.config.report.request.CopyConfigRequest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalReportConfigApi implements ReportConfigApi {
    @Resource
    private ConfigStore store;

    @Override
    public Response<Boolean> copyConfig(CopyConfigRequest request) {
        List<Map<String, Object>> from = ConfigStore.of(store.reportConfigs, request.getFromCid());
        if (from.isEmpty()) {
            return Response.error("源企业没有报表配置");
        }
        List<Map<String, Object>> to = ConfigStore.of(store.reportConfigs, request.getTargetCid());
        to.clear();
        from.forEach(r -> to.add(new LinkedHashMap<>(r)));
        return Response.success(true);
    }
}
