// Stand-in for the maker's remote service com.drararix.shared.control.api.privilege.PrivilegeCopyApi: in-memory implementation over ControlStore, written from the callers.
package com.drararix.shared.control.api.privilege;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeAdd;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeCopyRequest;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalPrivilegeCopyApi implements PrivilegeCopyApi {
    @Resource
    private ControlStore store;

    @Override
    public Response<Boolean> privilegeCopy(PrivilegeCopyRequest request) {
        if (request.getSourceCid() == null || request.getTargetCid() == null) {
            return Response.error("缺少源企业或目标企业");
        }
        if (store.roles(request.getSourceCid()).isEmpty()) {
            return Response.error("源企业没有角色");
        }
        store.roles(request.getSourceCid()).forEach(r -> store.addRole(request.getTargetCid(), r.getRoleKind(), r.getName()));
        return Response.success(true);
    }

    @Override
    public Response<Boolean> addWorkflowAndCustom(PrivilegeAdd request) {
        if (request.getCid() == null) {
            return Response.error("缺少cid");
        }
        store.modules(request.getCid()).add("workflow");
        store.modules(request.getCid()).add("custom");
        return Response.success(true);
    }
}
