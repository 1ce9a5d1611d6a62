// Stand-in for the maker's remote service com.drararix.shared.control.api.role.RoleApi: in-memory implementation over ControlStore and UserStore, written from the callers.
package com.drararix.shared.control.api.role;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.control.domain.request.role.RoleOnlyBaseRequest;
import com.drararix.shared.control.domain.request.role.RoleQueryRequest;
import com.drararix.shared.user.api.UserStore;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalRoleApi implements RoleApi {
    @Resource
    private ControlStore store;
    @Resource
    private UserStore userStore;

    @Override
    public Response<List<RoleDTO>> findRoleByUid(RoleOnlyBaseRequest request) {
        UserStore.Account a = userStore.byUid(request.getCid(), request.getUid());
        if (a == null) {
            return Response.error("帐号不存在");
        }
        return Response.success(store.roles(request.getCid()).stream().filter(r -> a.getRoleKinds().contains(r.getRoleKind())
                || a.getRoleKinds().contains(r.getBid())).collect(Collectors.toList()));
    }

    @Override
    public Response<List<RoleDTO>> getAllRoleList(RoleQueryRequest request) {
        return Response.success(new ArrayList<>(store.roles(request.getCid())));
    }
}
