// Stand-in for the maker's remote service com.drararix.shared.config.report.api.FieldConfigApi: in-memory implementation over ConfigStore, written from the callers.
package com.drararix.shared.config.report.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.config.api.ConfigStore;
import com.drararix.shared.config.report.request.OnlyCidRequest;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalFieldConfigApi implements FieldConfigApi {
    @Resource
    private ConfigStore store;

    /** Marks the company's report fields initialized; answers false when they already were. */
    @Override
    public Response<Boolean> initField(OnlyCidRequest request) {
        Long cid = request.getMyCid() != null ? request.getMyCid() : request.getCid();
        if (cid == null) {
            return Response.error("缺少cid");
        }
        return Response.success(store.fieldsInitialized.add(cid));
    }
}
