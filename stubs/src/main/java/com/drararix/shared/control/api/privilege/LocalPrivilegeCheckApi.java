// Stand-in for the maker's remote service com.drararix.shared.control.api.privilege.PrivilegeCheckApi: in-memory implementation over the held accounts, companies and employee data, written from the callers.
package com.drararix.shared.control.api.privilege;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.dto.privilege.PrivilegeDataScopeCheckDTO;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmp4EntryDTO;
import com.drararix.shared.control.domain.dto.privilege.check.PrivilegeEmployeeCheckDTO;
import com.drararix.shared.control.domain.request.module.PrivilegeModuleCheckRequest;
import com.drararix.shared.control.domain.request.privilege.check.DataScopeRequest;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeBatchCheck;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeCheck;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeEmployeeCheck;
import com.drararix.shared.data.api.SharedDataStore;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.user.api.UserStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.roaringbitmap.RoaringBitmap;
import org.springframework.stereotype.Service;

/**
 * An operator whose account has the ADMIN role kind, or a call made without an operator, sees every
 * employee the company's data holds ("all"); any other operator sees only their own employee ("self").
 */
@Service
public class LocalPrivilegeCheckApi implements PrivilegeCheckApi {
    @Resource
    private SharedDataStore dataStore;
    @Resource
    private UserStore userStore;
    @Resource
    private ControlStore controlStore;

    private String scope(Long cid, Long uid) {
        if (uid == null) {
            return "all";
        }
        UserStore.Account a = userStore.byUid(cid, uid);
        return a != null && a.getRoleKinds().contains("ADMIN") ? "all" : "self";
    }

    private List<Integer> eids(Long cid, Long uid) {
        if ("self".equals(scope(cid, uid))) {
            UserStore.Account a = userStore.byUid(cid, uid);
            return a == null || a.getEid() == null ? Collections.emptyList() : Collections.singletonList(a.getEid());
        }
        TreeSet<Integer> eids = new TreeSet<>();
        for (Map<String, Object> row : dataStore.findAll(cid, Criteria.where().add(CriteriaItem.key("eid").isNotNull()))) {
            Object eid = row.get("eid");
            if (eid instanceof Number || (eid instanceof String && ((String) eid).matches("\\d+"))) {
                eids.add(Integer.valueOf(eid.toString()));
            }
        }
        return new ArrayList<>(eids);
    }

    private PrivilegeDataScopeCheckDTO scopeDto(Long cid, Long uid, String key) {
        PrivilegeDataScopeCheckDTO d = new PrivilegeDataScopeCheckDTO();
        d.setKey(key);
        d.setScope(scope(cid, uid));
        d.setEids(eids(cid, uid));
        return d;
    }

    @Override
    public Response<PrivilegeEmployeeCheckDTO> privilegeEmpCheck2BitMap(PrivilegeEmployeeCheck request) {
        if (request.getCid() == null) {
            return Response.error("缺少cid");
        }
        PrivilegeEmployeeCheckDTO d = new PrivilegeEmployeeCheckDTO();
        d.setEidBitMap(RoaringBitmap.bitmapOf(eids(request.getCid(), request.getOperatorUid())).getBitMap());
        return Response.success(d);
    }

    @Override
    public Response<List<PrivilegeEmp4EntryDTO>> privilegeEmpCheck4Entry(PrivilegeEmployeeCheck request) {
        if (request.getCid() == null) {
            return Response.error("缺少cid");
        }
        return Response.success(eids(request.getCid(), request.getOperatorUid()).stream().map(eid -> {
            PrivilegeEmp4EntryDTO d = new PrivilegeEmp4EntryDTO();
            d.setEid(eid);
            return d;
        }).collect(Collectors.toList()));
    }

    @Override
    public Response<PrivilegeDataScopeCheckDTO> privilegeDataScopeCheck(PrivilegeDataScopeCheck request) {
        Long cid = request.getCheckCid() != null ? request.getCheckCid() : request.getCid();
        return cid == null ? Response.error("缺少cid") : Response.success(scopeDto(cid, request.getOperatorUid(), request.getKey()));
    }

    @Override
    public Response<Map<String, Map<String, PrivilegeDataScopeCheckDTO>>> privilegeDataScopeBatchCheck(PrivilegeDataScopeBatchCheck request) {
        Long cid = request.getCheckCid() != null ? request.getCheckCid() : request.getCid();
        if (cid == null) {
            return Response.error("缺少cid");
        }
        Long uid = request.getUid() != null ? request.getUid() : request.getOperatorUid();
        Map<String, Map<String, PrivilegeDataScopeCheckDTO>> out = new LinkedHashMap<>();
        if (request.getDataScopeRequestList() != null) {
            for (DataScopeRequest r : request.getDataScopeRequestList()) {
                Map<String, PrivilegeDataScopeCheckDTO> byForm = out.computeIfAbsent(r.getKey(), k -> new LinkedHashMap<>());
                List<String> forms = r.getFormTypeCode() == null ? Collections.singletonList("") : r.getFormTypeCode();
                forms.forEach(f -> byForm.put(f, scopeDto(cid, uid, r.getKey())));
            }
        }
        return Response.success(out);
    }

    /** Success when the company has the module, an error otherwise. */
    @Override
    public Response<Boolean> privilegeModuleCheck(PrivilegeModuleCheckRequest request) {
        return controlStore.modules(request.getCid()).contains(request.getModuleKey()) ? Response.success(true) : Response.error("无模块权限");
    }
}
