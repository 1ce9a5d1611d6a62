// Stand-in for the maker's remote service com.drararix.shared.control.api.wechat.PrivilegeWeChatApi: called members only, written from the callers.
package com.drararix.shared.control.api.wechat;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.domain.request.wechat.AdminDeleteRequest;
import com.drararix.shared.control.domain.request.wechat.AdminSaveForPlatformRequest;
import com.drararix.shared.control.domain.request.wechat.CheckMainAdminRequest;
import com.drararix.shared.control.domain.request.wechat.CreateRoleRequest;

/** Roles and administrators of companies opened from WeChat Work. */
public interface PrivilegeWeChatApi {
    Response<Boolean> createRoleByCid(CreateRoleRequest request);

    Response<Boolean> saveAdmin(AdminSaveForPlatformRequest request);

    Response<Boolean> deleteAdmin(AdminDeleteRequest request);

    Response<Boolean> isMainAdmin(CheckMainAdminRequest request);
}
