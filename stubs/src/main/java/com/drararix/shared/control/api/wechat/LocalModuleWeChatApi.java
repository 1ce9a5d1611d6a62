// Stand-in for the maker's remote service com.drararix.shared.control.api.wechat.ModuleWeChatApi: in-memory implementation over ControlStore, written from the callers.
package com.drararix.shared.control.api.wechat;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.request.wechat.AddOrRemoveModuleCompanyRelRequest;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalModuleWeChatApi implements ModuleWeChatApi {
    @Resource
    private ControlStore store;

    @Override
    public Response<Boolean> addOrRemoveModuleCompanyRel(AddOrRemoveModuleCompanyRelRequest request) {
        if (request.getCid() == null) {
            return Response.error("缺少cid");
        }
        if (request.getAddWeChatModuleEnums() != null) {
            request.getAddWeChatModuleEnums().forEach(m -> store.modules(request.getCid()).add(m.name()));
        }
        if (request.getDeleteWeChatModuleEnums() != null) {
            request.getDeleteWeChatModuleEnums().forEach(m -> store.modules(request.getCid()).remove(m.name()));
        }
        return Response.success(true);
    }
}
