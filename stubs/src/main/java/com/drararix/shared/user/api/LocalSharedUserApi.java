// Stand-in for the maker's remote service com.drararix.shared.user.api.SharedUserApi: in-memory implementation over UserStore, written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.domain.request.user.AutoCreateAccountRequest;
import com.drararix.shared.user.domain.request.user.CheckPhoneRequest;
import com.drararix.shared.user.domain.request.user.CheckUserNameRequest;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalSharedUserApi implements SharedUserApi {
    @Resource
    private UserStore store;

    @Override
    public Response<Void> checkUserName(CheckUserNameRequest request) {
        return store.byName(request.getAccount()) == null ? Response.success() : Response.error("帐号已存在");
    }

    @Override
    public Response<Void> checkPhone(CheckPhoneRequest request) {
        return store.byPhone(request.getPhone()) == null ? Response.success() : Response.error("手机号已被使用");
    }

    @Override
    public Response<List<Integer>> autoCreateUser(AutoCreateAccountRequest request) {
        if (request.getCid() == null || request.getEidList() == null || request.getEidList().isEmpty()) {
            return Response.error("缺少cid或eid");
        }
        List<Integer> uids = new ArrayList<>();
        for (Integer eid : request.getEidList()) {
            UserStore.Account a = store.ensure(request.getCid(), eid);
            if (request.getRoleBidList() != null) {
                a.getRoleKinds().addAll(request.getRoleBidList());
            }
            uids.add(a.getUid().intValue());
        }
        return Response.success(uids);
    }
}
