// Stand-in for the maker's remote service com.drararix.shared.control.api.company.CompanyInitApi: in-memory implementation over ControlStore and UserStore, written from the callers.
package com.drararix.shared.control.api.company;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.request.company.CompanyCreateRequest;
import com.drararix.shared.control.domain.request.company.CompanyInitDataRequest;
import com.drararix.shared.user.api.UserStore;
import java.util.UUID;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalCompanyInitApi implements CompanyInitApi {
    @Resource
    private ControlStore store;
    @Resource
    private UserStore userStore;

    @Override
    public Response<CompanyInfo> create(CompanyCreateRequest request) {
        if (request.getCname() == null || request.getAccount() == null) {
            return Response.error("缺少企业名称或管理员帐号");
        }
        if (userStore.byName(request.getAccount()) != null) {
            return Response.error("帐号已存在");
        }
        if (store.companies.values().stream().anyMatch(c -> request.getCname().equals(c.getCname()))) {
            return Response.error("企业名称已存在");
        }
        CompanyFindDTO c = new CompanyFindDTO();
        c.setId(store.nextId());
        c.setCid(request.getCid() != null && !store.companies.containsKey(request.getCid()) ? request.getCid() : store.nextCid());
        c.setBid(UUID.randomUUID().toString().replace("-", ""));
        c.setCname(request.getCname());
        c.setCode(request.getCode());
        c.setDb(request.getDb());
        c.setTag(request.getTag());
        c.setHeadquarters(request.getHeadquarters());
        c.setIndustryId(request.getIndustryId());
        c.setSize(request.getSize());
        c.setIsEnable(1);
        store.companies.put(c.getCid(), c);
        UserStore.Account admin = userStore.create(c.getCid(), null, request.getAccount());
        admin.getRoleKinds().add("ADMIN");
        store.addRole(c.getCid(), "ADMIN", null);
        store.mainAdmins.put(c.getCid(), admin.getUid());
        CompanyInfo info = new CompanyInfo();
        info.setCid(c.getCid());
        info.setUid(admin.getUid());
        info.setCname(c.getCname());
        info.setAccount(admin.getAccount());
        return Response.success(info);
    }

    /** Gives the new company the roles and modules of the template company. */
    @Override
    public Response<Boolean> initData(CompanyInitDataRequest request) {
        if (!store.companies.containsKey(request.getCid())) {
            return Response.error("企业不存在");
        }
        if (request.getSourceCid() == null || !store.companies.containsKey(request.getSourceCid())) {
            return Response.error("模板企业不存在");
        }
        store.roles(request.getSourceCid()).forEach(r -> store.addRole(request.getCid(), r.getRoleKind(), r.getName()));
        store.modules(request.getCid()).addAll(store.modules(request.getSourceCid()));
        return Response.success(true);
    }
}
