// Stand-in for the maker's HR service behind com.drararix.hr.core.api.HrCompanyApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.company.HrCompanyFindDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanyListDTO;
import com.drararix.hr.core.domain.dto.company.HrCompanySchemaDTO;
import com.drararix.hr.core.domain.dto.dict.DictDto;
import com.drararix.hr.core.domain.request.company.HrCompanyQueryRequest;
import com.drararix.hr.core.domain.request.company.HrCompanySchemaRequest;
import com.drararix.hr.core.domain.request.company.HrCompanyTagRequest;
import com.drararix.hr.core.domain.request.company.HrFindAllCompanyRequest;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Companies known to the HR service: rows of the company table of each cid (columns cid, bid,
 * code, is_enable, tag, ...), and the dictionaries (industry, company_size) and company schemas
 * kept as rows of cid 0.
 */
@Service
public class LocalHrCompanyApi implements HrCompanyApi {

    private final HrMemoryStore store;

    public LocalHrCompanyApi(HrMemoryStore store) {
        this.store = store;
    }

    private Stream<Map<String, Object>> companies() {
        return store.companyCids().stream().flatMap(cid -> store.rows(cid, HrMemoryStore.COMPANY).stream());
    }

    private Map<String, Object> company(Long cid) {
        return store.rows(cid, HrMemoryStore.COMPANY).stream().findFirst().orElse(null);
    }

    @Override
    public Response<FormDTO> find(FormRequest request) {
        Map<String, Object> row = company(request.getCid());
        return row == null ? Response.error("company not found") : Response.success(HrMemoryStore.fromRow(row, FormDTO.class));
    }

    @Override
    public Response<HrCompanyFindDTO> get(HrCompanyQueryRequest request) {
        return companies().filter(r -> Objects.equals(request.getBid(), r.get("bid"))).findFirst()
                .map(r -> Response.success(HrMemoryStore.fromRow(r, HrCompanyFindDTO.class)))
                .orElseGet(() -> Response.error("company not found"));
    }

    @Override
    public Response<HrCompanyFindDTO> findByCode(HrCompanyQueryRequest request) {
        Map<String, Object> row = company(request.getCid());
        return row == null || !Objects.equals(request.getCode(), HrMemoryStore.str(row.get("code")))
                ? Response.error("company not found") : Response.success(HrMemoryStore.fromRow(row, HrCompanyFindDTO.class));
    }

    @Override
    public Response<List<HrCompanyListDTO>> findAllCompanyList(HrFindAllCompanyRequest request) {
        return Response.success(companies().filter(r -> request.getIsEnable() == null || request.getIsEnable().equals(HrMemoryStore.str(r.get("is_enable"))))
                .map(r -> HrMemoryStore.fromRow(r, HrCompanyListDTO.class)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<HrCompanyListDTO>> listByCids(HrCompanyQueryRequest request) {
        return Response.success(companies().filter(r -> request.getCidList() != null && request.getCidList().contains(HrMemoryStore.toLong(r.get("cid"))))
                .map(r -> HrMemoryStore.fromRow(r, HrCompanyListDTO.class)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<DictDto>> listIndustry(HrCompanyQueryRequest request) {
        return Response.success(store.rows(0L, "industry").stream().map(r -> HrMemoryStore.fromRow(r, DictDto.class)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<DictDto>> listCompanySize(HrCompanyQueryRequest request) {
        return Response.success(store.rows(0L, "company_size").stream().map(r -> HrMemoryStore.fromRow(r, DictDto.class)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<HrCompanySchemaDTO>> schemaList(HrCompanySchemaRequest request) {
        return Response.success(store.rows(0L, "company_schema").stream()
                .filter(r -> request.getTag() == null || request.getTag().equals(HrMemoryStore.toInt(r.get("tag"))))
                .map(r -> HrMemoryStore.fromRow(r, HrCompanySchemaDTO.class)).collect(Collectors.toList()));
    }

    @Override
    public Response<Boolean> enable(HrCompanyTagRequest request) {
        Map<String, Object> row = company(request.getCid());
        if (row == null) {
            return Response.error("company not found");
        }
        row.put("is_enable", request.getIsEnable());
        store.saveRow(request.getCid(), HrMemoryStore.COMPANY, row);
        return Response.success(true);
    }
}
