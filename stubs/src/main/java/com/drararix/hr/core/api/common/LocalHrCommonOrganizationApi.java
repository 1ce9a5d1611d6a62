// Stand-in for the maker's HR service behind com.drararix.hr.core.api.common.HrCommonOrganizationApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api.common;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.WorkUnit;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgFindOneRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSetStatusRequest;
import com.drararix.hr.core.domain.request.organization.FindOrganizationRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import org.springframework.stereotype.Service;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Work units (organisations) of the in-memory HR store, each given as its org unit, approval and
 * attribute sections.
 */
@Service
public class LocalHrCommonOrganizationApi implements HrCommonOrganizationApi {

    private final HrMemoryStore store;

    public LocalHrCommonOrganizationApi(HrMemoryStore store) {
        this.store = store;
    }

    /** The unit as the save request's shape: orgUnit, orgUnitApproval, orgUnitAttr. */
    static Map<String, Object> detail(WorkUnit w) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("orgUnit", new LinkedHashMap<>(w.orgUnit));
        map.put("orgUnitApproval", new LinkedHashMap<>(w.approval));
        map.put("orgUnitAttr", new LinkedHashMap<>(w.attr));
        return map;
    }

    static BaseOrganizationDto base(WorkUnit w) {
        return HrMemoryStore.convert(w.orgUnit, BaseOrganizationDto.class);
    }

    /** Saves the work unit; a new one (no bid, and no held did or bid in orgUnit) needs a name. */
    static Response<OrgSaveReturnDto> save(HrMemoryStore store, CommonOrgSaveRequest request) {
        if (request.getBid() == null && (request.getOrgUnit() == null || request.getOrgUnit().isEmpty())) {
            return Response.error("orgUnit is required");
        }
        Map<String, Object> unit = request.getOrgUnit();
        boolean held = request.getBid() != null || store.heldWorkUnit(request.getCid(), null, unit) != null;
        if (!held && Objects.toString(unit.get("name"), "").trim().isEmpty()) {
            return Response.error("name is required for a new work unit");
        }
        WorkUnit w = store.saveWorkUnit(request.getCid(), request.getBid(), request.getOrgUnit(), request.getOrgUnitApproval(),
                request.getOrgUnitAttr());
        return Response.success(HrMemoryStore.convert(w.orgUnit, OrgSaveReturnDto.class));
    }

    @Override
    public Response<List<Map<String, Object>>> extendList(CommonOrgRequest request) {
        return Response.success(store.workUnits(request.getCid()).values().stream()
                .filter(w -> HrMemoryStore.anyOf(request.getDids(), w.did))
                .filter(w -> HrMemoryStore.statusIn(w, request.getOrganizationUnitStatus()))
                .sorted((a, b) -> a.did.compareTo(b.did))
                .map(LocalHrCommonOrganizationApi::detail).collect(Collectors.toList()));
    }

    @Override
    public Response<OrgSaveReturnDto> saveOrUpdate(CommonOrgSaveRequest request) {
        return save(store, request);
    }

    private WorkUnit find(Long cid, Integer did, String unitCode) {
        WorkUnit w = store.workUnit(cid, did);
        return w != null ? w : store.workUnitByCode(cid, unitCode);
    }

    @Override
    public Response<Map<String, Object>> findDetailOne(CommonOrgFindOneRequest request) {
        WorkUnit w = find(request.getCid(), request.getDid(), request.getUnitCode());
        return w == null ? Response.error("work unit not found") : Response.success(detail(w));
    }

    @Override
    public Response<BaseOrganizationDto> findOne(FindOrganizationRequest request) {
        WorkUnit w = find(request.getCid(), request.getDid(), request.getUnitCode());
        return Response.success(w == null ? null : base(w));
    }

    @Override
    public Response<List<BaseOrganizationDto>> listByParams(OrganizationParamsRequest request) {
        return Response.success(store.workUnits(request.getCid()).values().stream()
                .filter(w -> HrMemoryStore.anyOf(request.getDids(), w.did))
                .filter(w -> HrMemoryStore.anyOf(request.getUnitCodes(), w.orgUnit.get("unitCode")))
                .filter(w -> request.getOrganizationUnitStatus() == null
                        || HrMemoryStore.statusIn(w, String.join(",", request.getOrganizationUnitStatus())))
                .map(LocalHrCommonOrganizationApi::base).collect(Collectors.toList()));
    }

    /** Status 1 disables (expires) the unit, 0 makes it effective again. */
    @Override
    public Response<Boolean> changeOrgStatus(CommonOrgSetStatusRequest request) {
        WorkUnit w = store.workUnit(request.getCid(), request.getDid());
        if (w == null) {
            return Response.error("work unit not found");
        }
        boolean disable = Integer.valueOf(1).equals(request.getOrgStatus());
        w.orgUnit.put("organizationUnitStatus", (disable ? WorkUnitStatusEnum.expired : WorkUnitStatusEnum.effective).getValue());
        return Response.success(true);
    }
}
