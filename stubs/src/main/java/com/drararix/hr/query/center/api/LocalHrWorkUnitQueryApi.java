// Stand-in for the maker's HR service behind com.drararix.hr.query.center.api.HrWorkUnitQueryApi: in-memory implementation, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.api.HrMemoryStore.WorkUnit;
import com.drararix.hr.query.center.domain.dto.WorkUnitApprovalDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitApprovalRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitAttributesRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Work units of the in-memory HR store as query-center rows, their trees and their approvers.
 */
@Service
public class LocalHrWorkUnitQueryApi implements HrWorkUnitQueryApi {

    private final HrMemoryStore store;

    public LocalHrWorkUnitQueryApi(HrMemoryStore store) {
        this.store = store;
    }

    private WorkUnitDto dto(Long cid, WorkUnit w, boolean onlyDid) {
        WorkUnitDto dto = new WorkUnitDto();
        dto.setDid(String.valueOf(w.did));
        if (onlyDid) {
            return dto;
        }
        Map<String, Object> row = store.workUnitRow(cid, w, HrMemoryStore.WORK_UNIT);
        dto.setParentDid(HrMemoryStore.str(w.orgUnit.get("parentDid")));
        dto.setName(HrMemoryStore.str(w.orgUnit.get("name")));
        dto.setUnitCode(HrMemoryStore.str(w.orgUnit.get("unitCode")));
        dto.setOrganizationUnitStatus(HrMemoryStore.status(w));
        dto.setAllPropertys(row);
        dto.setViewPropertys(new LinkedHashMap<>(row));
        Map<String, Object> extend = new LinkedHashMap<>();
        HrMemoryStore.putSnake(extend, w.attr);
        dto.setExtendMap(extend);
        dto.setNonObjectField(store.workUnitRow(cid, w, HrMemoryStore.WORK_UNIT_APPROVAL));
        return dto;
    }

    private Stream<WorkUnit> units(WorkUnitQueryRequest request) {
        Set<String> statuses = request.getWorkUnitStatus();
        return store.workUnits(request.getCid()).values().stream()
                .filter(w -> statuses == null || statuses.isEmpty() || statuses.contains(HrMemoryStore.status(w)))
                .sorted((a, b) -> a.did.compareTo(b.did));
    }

    @Override
    public Response<List<String>> findAllDid(WorkUnitQueryRequest request) {
        return Response.success(units(request).map(w -> String.valueOf(w.did)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<WorkUnitDto>> findAllWorkUnit(WorkUnitQueryRequest request) {
        return Response.success(units(request).map(w -> dto(request.getCid(), w, Boolean.TRUE.equals(request.getOnlyGetDid())))
                .collect(Collectors.toList()));
    }

    @Override
    public Response<List<WorkUnitDto>> findWorkUnitByDid(WorkUnitQueryRequest request) {
        return Response.success(units(request).filter(w -> request.getDids() != null && request.getDids().contains(String.valueOf(w.did)))
                .map(w -> dto(request.getCid(), w, Boolean.TRUE.equals(request.getOnlyGetDid()))).collect(Collectors.toList()));
    }

    @Override
    public Response<Set<WorkUnitDto>> findWorkUnitByParentDid(WorkUnitQueryRequest request) {
        return Response.success(units(request).filter(w -> request.getParentDid() != null
                        && request.getParentDid().equals(HrMemoryStore.str(HrMemoryStore.toInt(w.orgUnit.get("parentDid")))))
                .map(w -> dto(request.getCid(), w, Boolean.TRUE.equals(request.getOnlyGetDid())))
                .collect(Collectors.toCollection(LinkedHashSet::new)));
    }

    /** For each requested did, the related units (with the unit itself first when containOwner). */
    private Map<String, List<WorkUnitDto>> tree(WorkUnitQueryRequest request, BiFunction<Long, WorkUnit, List<WorkUnit>> related) {
        Map<String, List<WorkUnitDto>> out = new LinkedHashMap<>();
        boolean onlyDid = Boolean.TRUE.equals(request.getOnlyGetDid());
        for (String did : request.getDids() == null ? new ArrayList<String>() : request.getDids()) {
            WorkUnit w = store.workUnit(request.getCid(), did);
            if (w == null) {
                continue;
            }
            List<WorkUnitDto> list = new ArrayList<>();
            if (Boolean.TRUE.equals(request.getContainOwner())) {
                list.add(dto(request.getCid(), w, onlyDid));
            }
            related.apply(request.getCid(), w).forEach(x -> list.add(dto(request.getCid(), x, onlyDid)));
            out.put(did, list);
        }
        return out;
    }

    @Override
    public Response<Map<String, List<WorkUnitDto>>> findChildToLeafDids(WorkUnitQueryRequest request) {
        return Response.success(tree(request, store::descendants));
    }

    @Override
    public Response<Map<String, List<WorkUnitDto>>> findParendToRootDids(WorkUnitQueryRequest request) {
        return Response.success(tree(request, store::ancestors));
    }

    /** Units whose approval field (lower_underscore or camel name) holds the eid. */
    private List<WorkUnit> approvedBy(Long cid, Integer eid, String fieldCode) {
        return store.workUnits(cid).values().stream().sorted((a, b) -> a.did.compareTo(b.did))
                .filter(w -> HrMemoryStore.holds(store.workUnitRow(cid, w, HrMemoryStore.WORK_UNIT_APPROVAL)
                        .get(com.drararix.hr.query.center.util.CaseFormatUtil.caseLowerUnderscore(fieldCode)), eid))
                .collect(Collectors.toList());
    }

    @Override
    public Response<Map<Long, List<WorkUnitDto>>> findEidWorkUnitApproval(WorkUnitApprovalRequest request) {
        Map<Long, List<WorkUnitDto>> out = new LinkedHashMap<>();
        for (Integer eid : request.getEidList() == null ? new ArrayList<Integer>() : request.getEidList()) {
            out.put(eid.longValue(), approvedBy(request.getCid(), eid, request.getFieldCode()).stream()
                    .map(w -> dto(request.getCid(), w, false)).collect(Collectors.toList()));
        }
        return Response.success(out);
    }

    @Override
    public Response<List<WorkUnitApprovalDto>> findWorkUnitApproval(WorkUnitApprovalRequest request) {
        List<WorkUnitApprovalDto> out = new ArrayList<>();
        for (Integer eid : request.getEidList() == null ? new ArrayList<Integer>() : request.getEidList()) {
            WorkUnitApprovalDto dto = new WorkUnitApprovalDto();
            dto.setEid(eid);
            dto.setDidList(approvedBy(request.getCid(), eid, request.getFieldCode()).stream().map(w -> w.did).collect(Collectors.toList()));
            out.add(dto);
        }
        return Response.success(out);
    }

    @Override
    public Response<Map<String, Object>> findWorkUnitAttributes(WorkUnitAttributesRequest request) {
        WorkUnit w = store.workUnit(request.getCid(), request.getDid());
        if (w == null) {
            return Response.error("work unit not found");
        }
        Map<String, Object> row = store.workUnitRow(request.getCid(), w, HrMemoryStore.WORK_UNIT);
        return Response.success(request.getKeys() == null ? row : HrMemoryStore.project(row, request.getKeys()));
    }
}
