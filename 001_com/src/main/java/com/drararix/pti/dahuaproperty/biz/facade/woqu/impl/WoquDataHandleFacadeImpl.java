/*
 * Looks up employee, position and department records for the one company id read from
 * DahuaSyConfig, and turns stored HR values into strings for outbound fields. Employee and
 * department lookups throw BizException when nothing is found. The two single-table lookups go
 * through hrSingleTableQuery, which always limits the query to the configured cid and returns an
 * empty map on failure. handleAttachment turns a stored attachment list into a FjFieldDTO, asking
 * StorageApi for one download URL per entry.
 */
package com.drararix.pti.dahuaproperty.biz.facade.woqu.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.dahuaproperty.biz.core.woqu.WoquCoreService;
import com.drararix.pti.dahuaproperty.client.Fj;
import com.drararix.pti.dahuaproperty.client.FjFieldDTO;
import com.drararix.pti.dahuaproperty.config.DahuaSyConfig;
import com.drararix.shared.storage.api.StorageApi;
import com.drararix.shared.storage.domain.request.DownloadUrlRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WoquDataHandleFacadeImpl {

    private static final Logger log = LoggerFactory.getLogger(WoquDataHandleFacadeImpl.class);

    @Resource
    private WoquCoreService woquCoreService;

    @Resource
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;

    @Resource
    private DahuaSyConfig dahuaSyConfig;

    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;


    @Resource
    private StorageApi storageApi;


    /**
     * Returns null for a blank eid but throws BizException when a non-blank eid finds no employee,
     * so callers can tell a missing id from an unknown one; a non-numeric eid fails in
     * Integer.parseInt with NumberFormatException.
     */
    public EmployeeDto findEmployeeByEid(String eid) {
        if (Argument.isBlank(eid)) {
            return null;
        }
        EmployeeDto employeeDto = woquCoreService.findEmployee(dahuaSyConfig.getCid(), Integer.parseInt(eid));
        if (Argument.isNull(employeeDto)) {
            throw new BizException(eid + ":eid查询人员失败");
        }
        return employeeDto;
    }


    public Map<String, Object> findEmpExtraByEid(String eid) {
        if (Argument.isNull(eid)) {
            return null;
        }
        // Reads one personal-profile row by eid with only these columns, so the returned map is
        // keyed by these names; it is empty when the query fails or matches nothing.
        List<String> selectFields = Arrays.asList("bid","eid", "employee_code","full_name","did","position_bid","date_of_join","hiring_status__name","employee_level__name","direct_report_to");
        List<HrConditionDto> hrConditions = new ArrayList<>();
        hrConditions.add(new HrConditionDto("eid", HrCommonCompareEnum.EQ.getCompareType(), eid));

        return hrSingleTableQuery(CategoryTableEnum.PERSONAL_PROFILE.getCategoryId(), selectFields, hrConditions);
    }


    /**
     * Same pattern for the position table: the map holds position_bid, position_code and
     * position_bid__name for the first matching row, or is empty.
     */
    public Map<String, Object> findPosition(String positionBid) {
        List<String> selectFields = Arrays.asList("position_bid", "position_code", "position_bid__name");
        List<HrConditionDto> hrConditions = new ArrayList<>();
        hrConditions.add(new HrConditionDto("position_bid", HrCommonCompareEnum.EQ.getCompareType(), positionBid));

        return hrSingleTableQuery(CategoryTableEnum.POSITION.getCategoryId(), selectFields, hrConditions);
    }


    /**
     * Unlike the table queries, a failed or empty work-unit lookup throws BizException; when
     * several rows come back only the first is returned.
     */
    public WorkUnitDto findDeptByDid(String did) {
        WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
        workUnitQueryRequest.setCid(dahuaSyConfig.getCid());
        workUnitQueryRequest.setDids(Collections.singletonList(did));
        Response<List<WorkUnitDto>> workUnitResp = hrWorkUnitQueryApi.findWorkUnitByDid(workUnitQueryRequest);
        if (!workUnitResp.isSuccess() || Argument.isEmpty(workUnitResp.getData())) {
            throw new BizException(did + ":did查询组织失败");
        }

        return workUnitResp.getData().get(0);
    }


    /**
     * Builds a single-table request whose first condition is cid equal to the configured company,
     * then appends the caller's conditions, so every query stays inside that company.
     */
    private Map<String, Object> hrSingleTableQuery(Long categoryId, List<String> selectFields, List<HrConditionDto> hrConditionDtoList) {
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCid(dahuaSyConfig.getCid());
        request.setCategoryId(categoryId);
        request.setSelectFields(selectFields);
        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), dahuaSyConfig.getCid()));

        for (HrConditionDto hrConditionDto : hrConditionDtoList) {
            request.addCond(hrConditionDto);
        }

        Response<List<Map<String, Object>>> hrSingleTableRes = hrSingleTableQueryApi.list(request);
        // Failure is logged with the serialized request and turned into a new empty map, not null,
        // so callers can read keys from the result without a null check.
        if (!hrSingleTableRes.isSuccess()) {
            log.error("单表查询失败,req:{},msg:{}", JsonUtil.toJson(request), hrSingleTableRes.getMsg());
            return new HashMap<>();
        }

        List<Map<String, Object>> list = hrSingleTableRes.getData();
        if (Argument.isEmpty(list)) {
            log.error("单表查询数据为空req:{}", JsonUtil.toJson(request));
            return new HashMap<>();
        }

        // Only the first row is returned; any further matching rows are dropped.
        return list.get(0);
    }


    /**
     * Returns the child as JSON text, not its plain value: for {"a":"x"} and field a the result is
     * "x" with its quotes, and an object child comes back as its JSON; a missing field gives null.
     */
    public String easyConvertSpecial(JsonNode node, String field) {
        JsonNode jsonNode = node.get(field);

        if (jsonNode == null) {
            return null;
        }
        return jsonNode.toString();

    }

    /**
     * Returns null when the map, the entry under key, or its JSON form is absent, so a null result
     * covers both no attachment and a failed URL lookup.
     */
    public FjFieldDTO handleAttachment(Map<String, Object> dataMap, String key) {
        if (Argument.isNull(dataMap)) {
            return null;
        }
        Object o = MapUtils.getObject(dataMap, key);
        if (Argument.isNull(o)) {
            return null;
        }
        // The entry is serialized to JSON and then parsed into a typed list, whatever map or list
        // types it arrived as.
        String fjStr = JsonUtil.toJson(o);

        if (Argument.isBlank(fjStr)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        StringBuilder fjFieldVale = new StringBuilder();
        FjFieldDTO fj = new FjFieldDTO();
        List<Fj> fjList = JsonUtil.toObject(fjStr, new TypeReference<List<Fj>>() {
        });
        // Entry i adds the label http:附件i followed by the extension after the last dot of its url,
        // e.g. entry 0 whose url ends in .pdf gives http:附件0.pdf.
        for (int i = 0; i < fjList.size(); i++) {
            sb.append("|");
            sb.append("http:附件" + i).append(fjList.get(i).getUrl().substring(fjList.get(i).getUrl().lastIndexOf(".")));
            fjFieldVale.append("|");

            DownloadUrlRequest downloadUrlRequest = new DownloadUrlRequest();
            downloadUrlRequest.setCid(dahuaSyConfig.getCid());
            downloadUrlRequest.setBid(fjList.get(i).getBid());

            // A download URL is requested for each entry by its bid; if any request fails the
            // whole method returns null and the partly built strings are discarded.
            Response<String> fileUrlResp = storageApi.getDownloadUrl(downloadUrlRequest);


            if (!fileUrlResp.isSuccess()) {
                return null;
            }

            fjFieldVale.append(fileUrlResp.getData());

        }

        // Both builders put a pipe before every entry, so removing the first pipe leaves
        // pipe-separated lists: two entries give value http:附件0.pdf|http:附件1.png and type holding
        // the two download URLs in the same order. An empty list gives empty strings.
        fj.setKey(key);
        fj.setValue(sb.toString().replaceFirst("\\|", ""));
        fj.setType(fjFieldVale.toString().replaceFirst("\\|", ""));


        return fj;

    }

}
