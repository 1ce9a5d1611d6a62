// Stand-in for the maker's remote service com.drararix.shared.control.api.module.ModuleCompanyApi: in-memory implementation over ControlStore, written from the callers.
package com.drararix.shared.control.api.module;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.request.module.ModuleSaveOrDelRequest;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalModuleCompanyApi implements ModuleCompanyApi {
    @Resource
    private ControlStore store;

    @Override
    public Response<Boolean> moduleCompanyRelSaveOrDel(ModuleSaveOrDelRequest request) {
        if (request.getCid() == null || request.getModuleKeys() == null || request.getSaveOrDelEnum() == null) {
            return Response.error("缺少cid、模块或操作类型");
        }
        if (request.getSaveOrDelEnum() == ModuleCompanySaveOrDelEnum.ADD) {
            store.modules(request.getCid()).addAll(request.getModuleKeys());
        } else {
            store.modules(request.getCid()).removeAll(request.getModuleKeys());
        }
        return Response.success(true);
    }
}
