// Stand-in for the maker's remote service com.drararix.shared.control.api.company.CompanyManageApi: in-memory implementation over ControlStore, written from the callers.
package com.drararix.shared.control.api.company;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.control.api.ControlStore;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInsertDTO;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.control.domain.dto.company.CompanySchemaDTO;
import com.drararix.shared.control.domain.dto.company.DictDTO;
import com.drararix.shared.control.domain.request.company.HrCompanyIdRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyInsertRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyQueryRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySaveDTOCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySaveRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySchemaRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyTagRequestCopy;
import com.drararix.shared.control.domain.request.company.HrFindAllCompanyRequestCopy;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.foundation.api.option.OptionStore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalCompanyManageApi implements CompanyManageApi {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    @Resource
    private ControlStore store;
    @Resource
    private OptionStore optionStore;

    private static CompanyListDTO listDto(CompanyFindDTO c) {
        CompanyListDTO d = new CompanyListDTO();
        d.setId(c.getId());
        d.setCid(c.getCid());
        d.setBid(c.getBid());
        d.setCode(c.getCode());
        d.setCname(c.getCname());
        d.setIsEnable(c.getIsEnable());
        d.setTag(c.getTag());
        return d;
    }

    @Override
    public Response<Long> generateCid(HrCompanyIdRequestCopy request) {
        return Response.success(store.nextCid());
    }

    @Override
    public Response<Boolean> create(HrCompanyInsertRequestCopy request) {
        CompanyInsertDTO in = request.getCompany();
        if (in == null || in.getCid() == null) {
            return Response.error("缺少企业cid");
        }
        if (store.companies.containsKey(in.getCid())) {
            return Response.error("企业已存在");
        }
        CompanyFindDTO c = new CompanyFindDTO();
        c.setId(store.nextId());
        c.setCid(in.getCid());
        c.setBid(in.getBid() != null ? in.getBid() : UUID.randomUUID().toString().replace("-", ""));
        c.setCode(in.getCode());
        c.setCname(in.getCname());
        c.setIndustryId(in.getIndustryId());
        c.setSize(in.getSize());
        c.setHeadquarters(in.getHeadquarters());
        c.setLogo(in.getLogo());
        c.setPayment(in.getPayment());
        c.setTag(in.getTag());
        c.setIsEnable(1);
        store.companies.put(c.getCid(), c);
        return Response.success(true);
    }

    @Override
    public Response<Boolean> modify(HrCompanySaveRequestCopy request) {
        CompanyFindDTO c = store.companies.get(request.getCid());
        HrCompanySaveDTOCopy in = request.getCompany();
        if (c == null || in == null) {
            return Response.error("企业不存在");
        }
        if (in.getCode() != null) c.setCode(in.getCode());
        if (in.getCname() != null) c.setCname(in.getCname());
        if (in.getLogo() != null) c.setLogo(in.getLogo());
        if (in.getPayment() != null) c.setPayment(in.getPayment());
        if (in.getVersionsId() != null) c.setVersionsId(in.getVersionsId());
        if (in.getVersionsName() != null) c.setVersionsName(in.getVersionsName());
        if (in.getAuthType() != null) c.setAuthType(in.getAuthType());
        return Response.success(true);
    }

    @Override
    public Response<Boolean> enable(HrCompanyTagRequestCopy request) {
        CompanyFindDTO c = store.companies.get(request.getCid());
        if (c == null) {
            return Response.error("企业不存在");
        }
        c.setIsEnable(request.getIsEnable());
        return Response.success(true);
    }

    @Override
    public Response<Boolean> checkName(HrCompanyQueryRequestCopy request) {
        boolean taken = store.companies.values().stream().anyMatch(c -> !Objects.equals(c.getCid(), request.getCid())
                && ((request.getCname() != null && request.getCname().equals(c.getCname()))
                || (request.getCode() != null && request.getCode().equals(c.getCode()))));
        return taken ? Response.error("企业名称已存在") : Response.success(true);
    }

    @Override
    public Response<CompanyFindDTO> get(HrCompanyQueryRequestCopy request) {
        return Response.success(store.companies.values().stream().filter(c -> Objects.equals(c.getBid(), request.getBid())
                || (request.getBid() == null && Objects.equals(c.getCid(), request.getCid()))).findFirst().orElse(null));
    }

    @Override
    public Response<CompanyFindDTO> findByCode(HrCompanyQueryRequestCopy request) {
        return Response.success(store.companies.values().stream().filter(c -> Objects.equals(c.getCode(), request.getCode())
                && (request.getCid() == null || Objects.equals(c.getCid(), request.getCid()))).findFirst().orElse(null));
    }

    @Override
    public Response<FormDTO> find(FormRequest request) {
        Long cid = request.getParamCid() != null ? request.getParamCid() : request.getCid();
        CompanyFindDTO c = store.companies.get(cid);
        if (c == null) {
            return Response.error("企业不存在");
        }
        FormDTO dto = new FormDTO();
        dto.setDataBid(c.getBid());
        dto.setDataMap(MAPPER.convertValue(c, new TypeReference<Map<String, Object>>() { }));
        dto.setFields(new ArrayList<>());
        return Response.success(dto);
    }

    @Override
    public Response<List<CompanyListDTO>> listByCids(HrCompanyQueryRequestCopy request) {
        List<Long> cids = request.getCidList() == null ? new ArrayList<>() : request.getCidList();
        return Response.success(cids.stream().map(store.companies::get).filter(Objects::nonNull)
                .map(LocalCompanyManageApi::listDto).collect(Collectors.toList()));
    }

    @Override
    public Response<List<CompanyListDTO>> findAllCompanyList(HrFindAllCompanyRequestCopy request) {
        return Response.success(store.companies.values().stream()
                .filter(c -> request.getIsEnable() == null || request.getIsEnable().equals(String.valueOf(c.getIsEnable())))
                .map(LocalCompanyManageApi::listDto).collect(Collectors.toList()));
    }

    @Override
    public Response<List<CompanySchemaDTO>> schemaList(HrCompanySchemaRequestCopy request) {
        Map<Integer, Integer> counts = new TreeMap<>();
        store.companies.values().stream().filter(c -> request.getTag() == null || Objects.equals(request.getTag(), c.getTag()))
                .forEach(c -> counts.merge(c.getDb() == null ? 0 : c.getDb(), 1, Integer::sum));
        List<CompanySchemaDTO> out = new ArrayList<>();
        counts.forEach((db, n) -> {
            CompanySchemaDTO d = new CompanySchemaDTO();
            d.setDb(db);
            d.setTag(request.getTag());
            d.setCompanyCount(n);
            out.add(d);
        });
        return Response.success(out);
    }

    private List<DictDTO> dict(Long cid, String set) {
        return optionStore.topOfSet(cid, set).stream().map(i -> {
            DictDTO d = new DictDTO();
            d.setKey(i.getKey());
            d.setValue(i.getTitle());
            return d;
        }).collect(Collectors.toList());
    }

    /** The items of the platform option set industry_list. */
    @Override
    public Response<List<DictDTO>> listIndustry(HrCompanyQueryRequestCopy request) {
        return Response.success(dict(request.getCid(), "industry_list"));
    }

    /** The items of the platform option set company_size. */
    @Override
    public Response<List<DictDTO>> listCompanySize(HrCompanyQueryRequestCopy request) {
        return Response.success(dict(request.getCid(), "company_size"));
    }
}
