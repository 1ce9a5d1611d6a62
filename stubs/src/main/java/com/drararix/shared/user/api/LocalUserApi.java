// Stand-in for the maker's remote service com.drararix.shared.user.api.UserApi: in-memory implementation over UserStore, written from the callers.
package com.drararix.shared.user.api;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.commons.cons.LoginType;
import com.drararix.shared.user.domain.dto.user.BaseInfoDTO;
import com.drararix.shared.user.domain.dto.user.UserInfoDTO;
import com.drararix.shared.user.domain.request.user.BatchGetAccountByEidsAndCidRequest;
import com.drararix.shared.user.domain.request.user.CopyAutoCreateUserRuleRequest;
import com.drararix.shared.user.domain.request.user.GetEidByWxAccountRequest;
import com.drararix.shared.user.domain.request.user.GetRoleKindByUidRequest;
import com.drararix.shared.user.domain.request.user.ListEidByUidAndCidRequest;
import com.drararix.shared.user.domain.request.user.ListUidByEidAndCidRequest;
import com.drararix.shared.user.domain.request.user.UpdateWXAccountRequest;
import com.drararix.shared.user.domain.request.user.UserQueryRequest;
import com.drararix.shared.user.domain.request.user.getUserInfoRequest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalUserApi implements UserApi {
    @Resource
    private UserStore store;

    @Override
    public Response<Map<Integer, String>> batchGetAccountByEidsAndCid(BatchGetAccountByEidsAndCidRequest request) {
        Map<Integer, String> out = new LinkedHashMap<>();
        boolean weixin = LoginType.WEIXIN2.name().equals(request.getAccountType());
        if (request.getEidList() != null) {
            for (Integer eid : request.getEidList()) {
                UserStore.Account a = store.byEid(request.getCid(), eid);
                String name = a == null ? null : weixin ? a.getWeixinId() : a.getAccount();
                if (name != null) {
                    out.put(eid, name);
                }
            }
        }
        return Response.success(out);
    }

    @Override
    public Response<Map<Integer, Long>> getListUidByEidAndCid(ListUidByEidAndCidRequest request) {
        List<Integer> eids = new ArrayList<>();
        if (request.getEid() != null) {
            eids.add(request.getEid());
        }
        if (request.getEidList() != null) {
            eids.addAll(request.getEidList());
        }
        Map<Integer, Long> out = new LinkedHashMap<>();
        for (Integer eid : eids) {
            UserStore.Account a = store.byEid(request.getCid(), eid);
            if (a != null) {
                out.put(eid, a.getUid());
            }
        }
        return Response.success(out);
    }

    @Override
    public Response<Map<Long, Integer>> getListEidByUidAndCid(ListEidByUidAndCidRequest request) {
        Map<Long, Integer> out = new LinkedHashMap<>();
        UserStore.Account a = store.byUid(request.getCid(), request.getUid());
        if (a != null && a.getEid() != null) {
            out.put(a.getUid(), a.getEid());
        }
        return Response.success(out);
    }

    @Override
    public Response<List<String>> getRoleKindByUid(GetRoleKindByUidRequest request) {
        UserStore.Account a = store.byUid(request.getCid(), request.getUid());
        return a == null ? Response.error("帐号不存在") : Response.success(new ArrayList<>(a.getRoleKinds()));
    }

    @Override
    public Response<Boolean> updateWXAccount(UpdateWXAccountRequest request) {
        if (request.getCid() == null || request.getEid() == null) {
            return Response.error("缺少cid或eid");
        }
        UserStore.Account other = request.getWeixinId() == null ? null : store.byWeixinId(request.getCid(), request.getWeixinId());
        if (other != null && !request.getEid().equals(other.getEid())) {
            return Response.error("企业微信帐号已被其他员工绑定");
        }
        store.ensure(request.getCid(), request.getEid()).setWeixinId(request.getWeixinId());
        return Response.success(true);
    }

    @Override
    public Response<Integer> getEidByWxAccount(GetEidByWxAccountRequest request) {
        UserStore.Account a = store.byWeixinId(request.getCid(), request.getWxAccount());
        return Response.success(a == null ? null : a.getEid());
    }

    @Override
    public Response<UserInfoDTO> getUserInfo(getUserInfoRequest request) {
        UserStore.Account a = store.byEid(request.getCid(), request.getEid());
        if (a == null) {
            return Response.success(null);
        }
        UserInfoDTO dto = new UserInfoDTO();
        dto.setCid(a.getCid());
        dto.setUid(a.getUid());
        dto.setEid(a.getEid());
        dto.setAccount(a.getAccount());
        dto.setWeixinId(a.getWeixinId());
        dto.setPhone(a.getPhone());
        return Response.success(dto);
    }

    @Override
    public Response<List<BaseInfoDTO>> listBaseInfo(UserQueryRequest request) {
        List<BaseInfoDTO> out = new ArrayList<>();
        if (request.getUidList() != null) {
            for (Long uid : request.getUidList()) {
                UserStore.Account a = store.byUid(request.getCid(), uid);
                if (a != null) {
                    BaseInfoDTO dto = new BaseInfoDTO();
                    dto.setUid(a.getUid());
                    dto.setEid(a.getEid());
                    dto.setAccount(a.getAccount());
                    out.add(dto);
                }
            }
        }
        return Response.success(out);
    }

    @Override
    public Response<Boolean> copyAutoCreateUserRule(CopyAutoCreateUserRuleRequest request) {
        List<String> rule = store.autoCreateRules.get(request.getSourceCid());
        if (rule == null) {
            return Response.error("源企业没有自动创建帐号规则");
        }
        store.autoCreateRules.put(request.getTargetCid(), new ArrayList<>(rule));
        return Response.success(true);
    }
}
