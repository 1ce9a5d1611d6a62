// Stand-in for the maker's remote service com.drararix.shared.control.api.privilege.YHPrivilegeSyncApi: in-memory implementation over ControlStore, written from the callers.
package com.drararix.shared.control.api.privilege;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.request.privilege.EmpRoleRange;
import com.drararix.shared.control.domain.request.privilege.YHPrivilegeSyncRequest;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalYHPrivilegeSyncApi implements YHPrivilegeSyncApi {
    @Resource
    private ControlStore store;

    @Override
    public Response<Boolean> syncYHPrivilegeNew(YHPrivilegeSyncRequest request) {
        if (request.getCid() == null || request.getEmpRoleRangeList() == null) {
            return Response.error("缺少cid或权限范围");
        }
        for (EmpRoleRange r : request.getEmpRoleRangeList()) {
            store.ranges.put(request.getCid() + ":" + r.getUid(), r);
        }
        return Response.success(true);
    }
}
