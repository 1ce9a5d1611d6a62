// Stand-in for the maker's remote service com.drararix.shared.control.api.wechat.PrivilegeWeChatApi: in-memory implementation over ControlStore and UserStore, written from the callers.
package com.drararix.shared.control.api.wechat;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.request.wechat.AdminDeleteRequest;
import com.drararix.shared.control.domain.request.wechat.AdminSaveForPlatformRequest;
import com.drararix.shared.control.domain.request.wechat.CheckMainAdminRequest;
import com.drararix.shared.control.domain.request.wechat.CreateRoleRequest;
import com.drararix.shared.user.api.UserStore;
import java.util.Objects;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalPrivilegeWeChatApi implements PrivilegeWeChatApi {
    @Resource
    private ControlStore store;
    @Resource
    private UserStore userStore;

    @Override
    public Response<Boolean> createRoleByCid(CreateRoleRequest request) {
        if (request.getCids() == null || request.getRoleTypes() == null) {
            return Response.error("缺少企业或角色类型");
        }
        request.getCids().forEach(cid -> request.getRoleTypes().forEach(t -> store.addRole(cid, t, null)));
        return Response.success(true);
    }

    /** adminOrNormal 1 (or absent) makes the employees administrators, any other value normal users. */
    @Override
    public Response<Boolean> saveAdmin(AdminSaveForPlatformRequest request) {
        if (request.getCid() == null || request.getEids() == null || request.getEids().isEmpty()) {
            return Response.error("缺少cid或eid");
        }
        String kind = request.getAdminOrNormal() == null || request.getAdminOrNormal() == 1 ? "ADMIN" : "NORMAL";
        store.addRole(request.getCid(), kind, null);
        request.getEids().forEach(eid -> userStore.ensure(request.getCid(), eid).getRoleKinds().add(kind));
        return Response.success(true);
    }

    @Override
    public Response<Boolean> deleteAdmin(AdminDeleteRequest request) {
        UserStore.Account a = userStore.byUid(request.getCid(), request.getUid());
        if (a == null) {
            return Response.error("帐号不存在");
        }
        a.getRoleKinds().remove("ADMIN");
        return Response.success(true);
    }

    @Override
    public Response<Boolean> isMainAdmin(CheckMainAdminRequest request) {
        return Response.success(Objects.equals(store.mainAdmins.get(request.getCid()), request.getUid()));
    }
}
