/*
 * Maps entity beans, field maps and Criteria onto SharedDataBootApi requests, and turns its
 * answers back into beans, maps, lists and pages. Most writes follow one pattern. Map keys go
 * through CaseFormatUtil.caseLowerUnderscore into a Form that carries the categoryId and, where
 * known, the data bid. The ApiDataRequest around it carries the company id, type, criteria, event
 * and effective date. Single writes go to formSave, objSave, formUpdate or objUpdate, while
 * batches wrap per-row requests in an ApiDataBatchRequest. Reads take their field list from
 * objectFieldsComponent, by entity class or by category, usually order by gmt_modified descending
 * and convert Result maps through FormFieldTransferUtil.
 */
package com.drararix.pti.waifu.dal.model.datasource;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.drararix.common.gen.Bid;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.user.WebUser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.service.I18nService;
import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.form.definition.domain.dto.ObjectWithFieldsDTO;
import com.drararix.form.definition.domain.request.QryObjectAndFieldsReq;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.BaseExtensiveDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import com.drararix.pti.waifu.component.ObjectFieldsComponent;
import com.drararix.pti.waifu.utils.BeanToolsUtil;
import com.drararix.pti.waifu.utils.FormFieldTransferUtil;
import com.drararix.pti.waifu.utils.JsonUtils;
import com.drararix.pti.waifu.utils.QwUtil;
import com.drararix.pti.waifu.utils.ResponseUtil;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.apiutil.DataProcess;
import com.drararix.shared.data.domain.cons.SharedDataEvent;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.query.GroupBy;
import com.drararix.shared.data.domain.query.OrderBy;
import com.drararix.shared.data.domain.request.ApiDataBatchRequest;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.BatchQueryRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.request.QueryRequest;
import com.drararix.shared.data.domain.response.ApiPageResult;
import com.drararix.shared.data.domain.response.DataReponse;
import com.drararix.shared.data.domain.response.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose only fields are the three injected collaborators; everything else a call needs
 * is built locally as a request object and discarded after the call.
 */
@Component
@Slf4j
public class DataSourceDaoImpl implements DataSourceDao {
    /**
     * Used only by delete, to look up the localized message that is thrown when a form delete
     * fails.
     */
    @Resource
    private I18nService i18nService;
    /**
     * Remote data service behind the writes and reads here; its Response is what most methods
     * return or unpack.
     */
    @Resource
    private SharedDataBootApi sharedDataBootApi;
    /**
     * Supplies field lists: getObjectFields derives them from an entity class, while
     * listFieldsByObject and qryObjectAndFields derive them from a company and category.
     */
    @Resource
    private ObjectFieldsComponent objectFieldsComponent;

    /**
     * Saves one form record from a map through formSave. A null cid, categoryId or map returns an
     * error response, and an empty map returns a different error response; nothing is thrown for
     * bad input. No type and no data bid are set on the request, and null values are copied as
     * fields.
     */
    @Override
    public Response<DataReponse> insert(Long cid, Long categoryId, Map<String, Object> map) {
        if (cid == null || categoryId == null || map == null) {
            return Response.error("缺少必要参数");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (map == null || map.size() < 1) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        Set<String> fieldNames = map.keySet();
        for (String fieldName : fieldNames) {
            // Keys are stored under their caseLowerUnderscore form, not the caller's spelling, so
            // readers must query the converted names.
            String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
            form.addField(s, map.get(fieldName));
        }
        request.setForm(form);

        Response<DataReponse> response = sharedDataBootApi.formSave(request);
        // The response passes through ResponseUtil.isNotSuccess and its return value is ignored.
        // insertNoThrow below builds the identical request but skips this step.
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Same request as insert, but the formSave response goes back to the caller without passing
     * through ResponseUtil.isNotSuccess, so a failed save must be detected by checking the
     * returned Response.
     */
    @Override
    public Response<DataReponse> insertNoThrow(Long cid, Long categoryId, Map<String, Object> map) {
        if (cid == null || categoryId == null || map == null) {
            return Response.error("缺少必要参数");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (map == null || map.size() < 1) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        Set<String> fieldNames = map.keySet();
        for (String fieldName : fieldNames) {
            String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
            form.addField(s, map.get(fieldName));
        }
        request.setForm(form);
        return sharedDataBootApi.formSave(request);
    }

    /**
     * Builds one ApiDataRequest per entity and sends them all in one batch call. A blank bid
     * (null, empty or whitespace) marks the row as an insert; otherwise the row is an update and
     * the bid becomes the form's data bid. Example: bids null, "  " and "B1" give insert, insert
     * and update(B1). Entities whose bean map is empty are skipped, so the batch can hold fewer
     * requests than the list, possibly none.
     */
    @Override
    public <T extends BaseDO> Response<Boolean> batchSave(Long cid, Long categoryId, List<T> list) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = new ArrayList<>(list.size());
        for (T object : list) {
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            form.setCategoryId(categoryId);
            String bid = object.getBid();
            // isBlank treats whitespace-only bids as missing; batchSaveObj uses isEmpty instead,
            // so the two methods classify such a bid differently.
            if (StringUtils.isBlank(bid)) {
                request.setType("insert");
            } else {
                request.setType("update");
                form.setDataBid(bid);
            }
            // The row type is decided before conversion. A null or empty map drops the row without
            // any error being reported.
            Map<String, Object> map = BeanToolsUtil.bean2Map(object);
            if (map == null || map.size() < 1) {
                continue;
            }
            Set<String> fieldNames = map.keySet();
            for (String fieldName : fieldNames) {
                String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
                form.addField(s, map.get(fieldName));
            }
            request.setForm(form);
            requestList.add(request);
        }
        batchRequest.setList(requestList);
        return sharedDataBootApi.batch(batchRequest);
    }

    /**
     * Object-model counterpart of insert: the bean is converted with BeanToolsUtil.bean2Map and
     * saved through objSave rather than formSave. A bean that yields no properties returns an
     * error response instead of sending an empty form.
     */
    @Override
    public Response<DataReponse> insertObj(Long cid, Long categoryId, Object object) {
        if (cid == null || categoryId == null || object == null) {
            return Response.error("缺少必要参数");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        Map<String, Object> map = BeanToolsUtil.bean2Map(object);
        if (map == null || map.size() < 1) {
            return Response.error("实体类中没有有效数据保存");
        }
        Set<String> fieldNames = map.keySet();
        for (String fieldName : fieldNames) {
            String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
            form.addField(s, map.get(fieldName));
        }
        request.setForm(form);

        Response<DataReponse> response = sharedDataBootApi.objSave(request);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Map variant of insertObj. Unlike insert and the bean variant, it drops entries whose value
     * is null, so such keys are not sent at all. Example: {a=1, b=null} produces a form holding
     * only the converted key a.
     */
    @Override
    public Response<DataReponse> insertObj(Long cid, Long categoryId, Map<String, Object> map) {
        if (cid == null || categoryId == null || map == null) {
            return Response.error("缺少必要参数");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (map == null || map.size() < 1) {
            return Response.error("实体类中没有有效数据保存");
        }
        Set<String> fieldNames = map.keySet();
        for (String fieldName : fieldNames) {
            Object val = map.get(fieldName);
            if (val == null) {
                continue;
            }
            String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
            form.addField(s, val);
        }
        request.setForm(form);

        Response<DataReponse> response = sharedDataBootApi.objSave(request);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Sends every entity as an insert through objBatch, whether or not it carries a bid. The
     * entity's bid, possibly null, is copied into the form's data bid, so a bid supplied by the
     * caller travels with an insert rather than selecting an update.
     */
    @Override
    public <T extends BaseDO> Response<Boolean> insertObjList(Long cid, Long categoryId, List<T> list) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = new ArrayList<>(list.size());
        for (T object : list) {
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            form.setCategoryId(categoryId);
            // Read unconditionally; no blank test is made here, unlike batchSave and batchSaveObj.
            String bid = object.getBid();
            request.setType("insert");
            form.setDataBid(bid);
            Map<String, Object> map = BeanToolsUtil.bean2Map(object);
            if (map == null || map.size() < 1) {
                continue;
            }
            Set<String> fieldNames = map.keySet();
            for (String fieldName : fieldNames) {
                String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
                form.addField(s, map.get(fieldName));
            }
            request.setForm(form);
            requestList.add(request);
        }
        batchRequest.setList(requestList);
        Response<Boolean> response = sharedDataBootApi.objBatch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Same insert/update split as batchSave, sent through objBatch. The test here is
     * StringUtils.isEmpty, not isBlank: a bid of "  " becomes an update with data bid "  " here,
     * while batchSave treats it as an insert.
     */
    @Override
    public <T extends BaseDO> Response<Boolean> batchSaveObj(Long cid, Long categoryId, List<T> list) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = new ArrayList<>(list.size());
        for (T object : list) {
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            form.setCategoryId(categoryId);
            String bid = object.getBid();
            if (StringUtils.isEmpty(bid)) {
                request.setType("insert");
            } else {
                request.setType("update");
                form.setDataBid(bid);
            }
            Map<String, Object> map = BeanToolsUtil.bean2Map(object);
            if (map == null || map.size() < 1) {
                continue;
            }
            Set<String> fieldNames = map.keySet();
            for (String fieldName : fieldNames) {
                String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
                form.addField(s, map.get(fieldName));
            }
            request.setForm(form);
            requestList.add(request);
        }
        batchRequest.setList(requestList);
        Response<Boolean> response = sharedDataBootApi.objBatch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }


    /**
     * 功能描述: 通过对象保存方式批量保存对象
     * @Param: [cid, categoryId, list]
     */
    @Override
    public Response<Boolean> saveObjMapList(Long cid, Long categoryId, List<Map<String, Object>> list) {
        // The map rows are built by assembleRequestList, which generates a bid for rows without
        // one and marks every row as insert. If no row survives, an error response is returned and
        // objBatch is not called.
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = assembleRequestList(cid, categoryId, list);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        batchRequest.setList(requestList);
        Response<Boolean> response = sharedDataBootApi.objBatch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Same as the three-argument saveObjMapList, except that a non-empty dataSource is stamped
     * onto each assembled request through setDataSources before sending.
     */
    @Override
    public Response<Boolean> saveObjMapList(Long cid, Long categoryId, List<Map<String, Object>> list, String dataSource) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = assembleRequestList(cid, categoryId, list);
        // Runs before the emptiness check; on an empty list the stream simply has nothing to
        // visit.
        if (StrUtil.isNotEmpty(dataSource)) {
            requestList.stream().forEach(s -> s.setDataSources(dataSource));
        }
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        batchRequest.setList(requestList);
        Response<Boolean> response = sharedDataBootApi.objBatch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Builds the rows like saveObjMapList but sends them through objBatchNoTran, whose data is a
     * List of Response objects rather than a single Boolean.
     */
    @Override
    public Response<List<Response>> saveObjMapListNoTran(Long cid, Long categoryId, List<Map<String, Object>> list) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = assembleRequestList(cid, categoryId, list);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        batchRequest.setList(requestList);
        Response<List<Response>> response = sharedDataBootApi.objBatchNoTran(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Sends caller-built requests unchanged, adding only the batch cid and the operator uid of the
     * current web user. categoryId is checked for null but not used otherwise.
     */
    @Override
    public Response<List<Response>> saveObjRequstListNoTran(Long cid, Long categoryId, List<ApiDataRequest> requestList) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(requestList)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        // WebUser.getCurrentUser() is dereferenced here and again in the log line, so a current
        // user must be available when this runs.
        batchRequest.setOperatorUid(WebUser.getCurrentUser().getUid());
        batchRequest.setList(requestList);
        log.info("xxx {}", WebUser.getCurrentUser().getUid());
        Response<List<Response>> response = sharedDataBootApi.objBatchNoTran(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Same as saveObjRequstListNoTran but without the log line and without
     * ResponseUtil.isNotSuccess; the raw objBatchNoTran response is returned.
     */
    @Override
    public Response<List<Response>> saveObjRequstListNoTran2(Long cid, Long categoryId, List<ApiDataRequest> requestList) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(requestList)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        batchRequest.setOperatorUid(WebUser.getCurrentUser().getUid());
        batchRequest.setList(requestList);
        return sharedDataBootApi.objBatchNoTran(batchRequest);
    }


    /**
     * Updates through objUpdate using a bean. When whereCluse is null, the bid from the bean map
     * becomes a bid-equals criteria. When both are missing, a BizException is thrown rather than
     * an error response. The bid is then removed so it is never sent as a field, and a bean
     * holding nothing but a bid returns an error response. Example: {bid=B1, name=x} with a null
     * criteria gives criteria bid = B1, data bid B1 and one field for name.
     */
    @Override
    public Response<Boolean> updateObj(Long cid, Long categoryId, Object object, Criteria whereCluse) {
        if (cid == null || categoryId == null || object == null) {
            return Response.error("参数不全");
        }
        Map<String, Object> valueMap = BeanToolsUtil.bean2Map(object);
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        Object bid = valueMap.get("bid");
        if (ObjectUtil.isNull(bid) && null == whereCluse) {
            throw new BizException("调用二维表更新参数缺失");
        }
        if (whereCluse == null) {
            // Built before the bid is removed; it uses the value already captured in bid, so the
            // removal below does not affect it.
            whereCluse = new Criteria().add(CriteriaItem.key("bid").eq(bid));
        }
        valueMap.remove("bid");
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = valueMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        Response<Boolean> response = sharedDataBootApi.objUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;

    }

    /**
     * Map-based objUpdate. Unlike updateObj, a missing bid and a null criteria are both accepted
     * here. No criteria is built from the bid; the request carries whatever whereCluse was given,
     * plus the bid as data bid when one was present.
     */
    @Override
    public Response<Boolean> updateObjMap(Long cid, Long categoryId, Map<String, Object> mapValue, Criteria whereCluse) {

        if (cid == null || categoryId == null || MapUtil.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }

        // remove mutates the caller's map. After this call the map no longer holds the bid key, so
        // reusing the same map in a later call loses it.
        Object bid = mapValue.remove("bid");
        if (MapUtils.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = mapValue.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        Response<Boolean> response = sharedDataBootApi.objUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;

    }

    /**
     * Adds an optional event code and effective date to updateObjMap. Empty strings count as
     * absent and leave those request properties unset.
     */
    @Override
    public Response<Boolean> updateObjMap(Long cid, Long categoryId, Map<String, Object> mapValue, Criteria whereCluse, String event, String effectDate) {
        if (cid == null || categoryId == null || MapUtil.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }

        Object bid = mapValue.remove("bid");
        if (MapUtils.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }

        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        if (StrUtil.isNotEmpty(event)) {
            request.setEvent(event);
        }
        if (StrUtil.isNotEmpty(effectDate)) {
            request.setEffectiveDate(effectDate);
        }

        Set<Map.Entry<String, Object>> entries = mapValue.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }

        request.setForm(form);
        Response<Boolean> response = sharedDataBootApi.objUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Saves a new object through objSave after DataProcess.empMultUpdateProcess has processed the
     * request. A non-empty bid is rejected with an error response, so only an absent, null or
     * empty bid gets through. The bid key is removed from the caller's map in every case.
     */
    @Override
    public Response<DataReponse> insertCascadeObjMap(Long cid, Long categoryId, Map<String, Object> mapValue) {
        if (cid == null || categoryId == null || MapUtil.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }

        Object bid = mapValue.remove("bid");
        if (ObjectUtil.isNotEmpty(bid)) {
            return Response.error("更新不需要bid");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        // After the check above, only a null or empty value remains, so a data bid set here is an
        // empty one.
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = mapValue.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        // Called once the form is attached, so it receives the complete request just before
        // objSave.
        DataProcess.empMultUpdateProcess(request);
        Response<DataReponse> response = sharedDataBootApi.objSave(request);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Cascading counterpart of updateObjMap, with the same map handling and optional criteria. The
     * request passes through DataProcess.empMultUpdateProcess before objUpdate, and both the
     * entries and the finished request are logged.
     */
    @Override
    public Response<Boolean> updateCascadeObjMap(Long cid, Long categoryId, Map<String, Object> mapValue, Criteria whereCluse) {
        if (cid == null || categoryId == null || MapUtil.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }

        Object bid = mapValue.remove("bid");
        if (MapUtils.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = mapValue.entrySet();
        log.info("updateCascadeObjMap bid {} entries {}", bid, entries);
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }

        request.setForm(form);
        log.info("updateCascadeObjMap request {}", request);
        DataProcess.empMultUpdateProcess(request);
        Response<Boolean> response = sharedDataBootApi.objUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;

    }

    /**
     * Adds an optional event and effective date to updateCascadeObjMap. They are set on the
     * request before the form is built, and empty strings leave them unset.
     */
    @Override
    public Response<Boolean> updateCascadeObjMap(Long cid, Long categoryId, Map<String, Object> mapValue, Criteria whereCluse, String event, String effectDate) {
        if (cid == null || categoryId == null || MapUtil.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }
        Object bid = mapValue.remove("bid");
        if (MapUtils.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        if (StrUtil.isNotEmpty(event)) {
            request.setEvent(event);
        }

        if (StrUtil.isNotEmpty(effectDate)) {
            request.setEffectiveDate(effectDate);
        }
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = mapValue.entrySet();
        log.info("updateCascadeObjMap bid {} entries {}", bid, entries);
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }

        request.setForm(form);
        log.info("updateCascadeObjMap request {}", request);
        DataProcess.empMultUpdateProcess(request);
        Response<Boolean> response = sharedDataBootApi.objUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;
    }


    /**
     * Delegates with a null effective date.
     */
    @Override
    public <T extends HrOapiSaveDTO> Response<Boolean> oapiBatchSave(Long cid, List<T> datas) {
        return oapiBatchSave(cid, datas, null);
    }

    /**
     * Saves HrOapiSaveDTO rows through the batch endpoint. Each DTO supplies its own categoryId,
     * so one batch can target several categories. Rows are built by the private
     * assembleRequestList overload, and an empty result returns an error response.
     */
    @Override
    public <T extends HrOapiSaveDTO> Response<Boolean> oapiBatchSave(Long cid, List<T> datas, String effectiveDate) {
        if (cid == null || CollectionUtils.isEmpty(datas)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = assembleRequestList(cid, datas, effectiveDate);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }

        batchRequest.setList(requestList);
        Response<Boolean> response = sharedDataBootApi.batch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Deletes by bid lists through the batch endpoint, with one delete request per DTO that has a
     * non-empty bid list. When every DTO's list is empty, the method returns an error response
     * that reuses the save message.
     */
    @Override
    public Response oapiBatchDelete(Long cid, List<HrOapiDeleteDTO> deleteDatas) {
        if (cid == null || CollectionUtils.isEmpty(deleteDatas)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = assembleDeleteRequest(cid, deleteDatas);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }

        batchRequest.setList(requestList);
        Response<Boolean> response = sharedDataBootApi.batch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Delegates with no data type, which leaves every row as insert.
     */
    @Override
    public List<ApiDataRequest> assembleRequestList(Long cid, Long categoryId, List<Map<String, Object>> list) {
        return assembleRequestList(cid, categoryId, list, null);
    }

    /**
     * Delegates with no effective date.
     */
    @Override
    public List<ApiDataRequest> assembleRequestList(Long cid, Long categoryId, List<Map<String, Object>> list, String dataType) {
        return assembleRequestList(cid, categoryId, list, dataType, null);
    }

    /**
     * Builds one request per map without calling the service. A blank or absent bid is replaced by
     * Bid.gen, and the row is typed insert whether or not a bid was present. A non-empty dataType
     * overrides the type for every row. Example: [{bid=B1, x=1}, {x=2}] with a null dataType gives
     * two insert requests, with data bids B1 and a generated value.
     */
    @Override
    public List<ApiDataRequest> assembleRequestList(Long cid, Long categoryId, List<Map<String, Object>> list, String dataType, String effectiveDate) {
        if (cid == null || CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        List<ApiDataRequest> requestList = new ArrayList<>(list.size());
        for (Map<String, Object> map : list) {
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            form.setCategoryId(categoryId);
            String bid = map.get("bid") == null ? "" : map.get("bid").toString();
            if (StringUtils.isBlank(bid)) {
                // The generated bid goes only into the form's data bid. The map is not changed,
                // and its own bid entry, if any, is still copied as a field below.
                bid = Bid.gen("8080");
                request.setType("insert");
            } else {
                request.setType("insert");
            }
            // ObjectUtil.isNotEmpty rejects null and the empty string, so only a real value
            // replaces the insert type.
            if(ObjectUtil.isNotEmpty(dataType)){
                request.setType(dataType);
            }
            form.setDataBid(bid);
            // An empty map is skipped here, after a bid has already been generated for it and
            // discarded.
            if (map == null || map.size() < 1) {
                continue;
            }
            Set<String> fieldNames = map.keySet();
            for (String fieldName : fieldNames) {
                String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
                form.addField(s, map.get(fieldName));
            }
            request.setForm(form);
            // Applied to each request, and set to null when the caller gave none.
            request.setEffectiveDate(effectiveDate);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Single-row version of assembleRequestList with the same bid and type rules, but with no cid
     * check and no effective date. A null or empty map returns null instead of a request.
     */
    @Override
    public ApiDataRequest assembleRequest(Long cid, Long categoryId, Map<String, Object> map, String dataType) {
        if (map == null || map.size() < 1) {
            return null;
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        String bid = map.get("bid") == null ? "" : map.get("bid").toString();
        if (StringUtils.isBlank(bid)) {
            bid = Bid.gen("8080");
            request.setType("insert");
        } else {
            request.setType("insert");
        }
        if(ObjectUtil.isNotEmpty(dataType)){
            request.setType(dataType);
        }
        form.setDataBid(bid);
        Set<String> fieldNames = map.keySet();
        for (String fieldName : fieldNames) {
            String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
            form.addField(s, map.get(fieldName));
        }
        request.setForm(form);
        return request;
    }

    /**
     * Builds a delete request without sending it. The target comes entirely from the given
     * criteria, and the form holds only the categoryId. Any null argument returns null.
     */
    @Override
    public ApiDataRequest assembleDeleteRequest(Long cid, Long categoryId, Criteria where) {
        if (cid == null || categoryId == null || where == null) {
            return null;
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        request.setCriteria(where);
        request.setType("delete");
        request.setForm(form);
        return request;
    }

    /**
     * Builds insert requests from HrOapiSaveDTO rows. Rows with no categoryId or an empty dataMap
     * are skipped, and a blank bid is replaced by a generated one.
     */
    private <T extends HrOapiSaveDTO> List<ApiDataRequest> assembleRequestList(Long cid, List<T> datas, String effectiveDate) {
        if (cid == null || CollectionUtils.isEmpty(datas)) {
            return Collections.emptyList();
        }
        List<ApiDataRequest> requestList = new ArrayList<>();
        for (HrOapiSaveDTO oapiSaveDTO : datas) {
            Long categoryId = oapiSaveDTO.getCategoryId();
            Map<String, Object> dataMap = oapiSaveDTO.getDataMap();
            if (categoryId == null || dataMap == null || dataMap.size() < 1) {
                continue;
            }
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            form.setCategoryId(categoryId);
            request.setEffectiveDate(effectiveDate);
            String bid = dataMap.get("bid") == null ? "" : dataMap.get("bid").toString();
            if (StringUtils.isBlank(bid)) {
                bid = Bid.gen("8080");
            }
            request.setType("insert");
            form.setDataBid(bid);
            Set<String> fieldNames = dataMap.keySet();
            for (String fieldName : fieldNames) {
                String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
                form.addField(s, dataMap.get(fieldName));
            }
            request.setForm(form);
            // callBiz is false for these rows, whereas setRequestFlowList and
            // saveObjMapListForFlow2 set it to true.
            request.setCallBiz(false);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Builds one delete request per DTO, selecting rows whose bid is in the DTO's bids. A DTO with
     * an empty bid list is skipped. Its categoryId is not checked, so a null value reaches the
     * form.
     */
    private List<ApiDataRequest> assembleDeleteRequest(Long cid, List<HrOapiDeleteDTO> datas) {
        if (cid == null || CollectionUtils.isEmpty(datas)) {
            return Collections.emptyList();
        }
        List<ApiDataRequest> requestList = new ArrayList<>();
        for (HrOapiDeleteDTO oapiSaveDTO : datas) {
            Long categoryId = oapiSaveDTO.getCategoryId();
            List<String> bids = oapiSaveDTO.getBids();
            if (Argument.isEmpty(bids)) {
                continue;
            }
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            form.setCategoryId(categoryId);
            // One IN condition covers the whole list. Example: bids [A, B] deletes both rows with
            // a single request.
            Criteria where = Criteria.where().add(CriteriaItem.key("bid").in(bids));
            request.setCriteria(where);
            request.setForm(form);
            request.setType("delete");
            requestList.add(request);
        }
        return requestList;
    }


    /**
     * Lists every row of the category as beans. An empty Criteria is passed so that the
     * null-criteria guard further down does not reject the call.
     */
    @Override
    public <T> List<T> list(Long cid, Long categoryId, Class<T> clazz) {
        return list(cid, categoryId, clazz, new Criteria());
    }

    /**
     * Delegates with no group-by, so results come back ordered by gmt_modified descending.
     */
    @Override
    public <T> List<T> list(Long cid, Long categoryId, Class<T> clazz, Criteria whereCluse) {
        return list(cid, categoryId, clazz, whereCluse, null);
    }

    /**
     * 查询
     * 功能描述: 扩展属性结合的查询
     *
     * @param: [cid, categoryId, clazz, whereCluse]
     * @return: java.util.List<T>
     */
    @Override
    public <T extends BaseExtensiveDTO> List<T> listExtensive(Long cid, Long categoryId, Class<T> clazz, Criteria whereCluse) {
        // Fields come from listFieldsByObject for the category rather than from clazz, and rows go
        // through transferExtensive instead of transfer. No null checks are made on the arguments
        // or on the returned field list.
        List<String> fields = objectFieldsComponent.listFieldsByObject(cid, categoryId);
        log.info("call sharedData api request start");
        // No order and no group-by are passed, so query adds neither to the request.
        List<Map<String, Result>> list = query(cid, categoryId, fields.toArray(new String[]{}), whereCluse, null, null);

        if (list == null) {
            return null;
        }
        return FormFieldTransferUtil.transferExtensive(list, clazz);
    }

    /**
     * Bean listing that uses the bean's own field list from getObjectFields and orders by
     * gmt_modified descending. If groupBy is given, query uses it and drops the ordering. A null
     * for any argument except groupBy returns null rather than an empty list.
     */
    @Override
    public <T> List<T> list(Long cid, Long categoryId, Class<T> clazz, Criteria whereCluse, GroupBy groupBy) {
        if (cid == null || categoryId == null || clazz == null || whereCluse == null) {
            return null;
        }
        // 构建动态的bean list查询入参
        List<String> fields = objectFieldsComponent.getObjectFields(clazz);
        if (fields == null) {
            return null;
        }
        OrderBy orderby = OrderBy.orderby(CriteriaItem.key("gmt_modified").desc());
        return listObjects(cid, categoryId, clazz, fields.toArray(new String[]{}), whereCluse, orderby, groupBy);
    }

    /**
     * 批量保存
     */
    @Override
    public <T> Response<Boolean> batchInsert(Long cid, Long categoryId, List<T> list) {
        // Every entity becomes an insert with no data bid, sent through batch. Unlike batchSave, a
        // single entity with an empty bean map aborts the whole call with an error response before
        // anything is sent.
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = new ArrayList<>();
        for (T object : list) {
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            request.setType("insert");
            Form form = new Form();
            form.setCategoryId(categoryId);
            Map<String, Object> map = BeanToolsUtil.bean2Map(object);
            if (map == null || map.size() < 1) {
                return Response.error("传入的实体类中没有有效数据保存");
            }
            Set<String> fieldNames = map.keySet();
            for (String fieldName : fieldNames) {
                String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
                form.addField(s, map.get(fieldName));

            }
            request.setForm(form);
            requestList.add(request);
        }
        batchRequest.setList(requestList);
        Response<Boolean> response = sharedDataBootApi.batch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * 按bid查询实体对象
     */
    @Override
    public <T> T find(Long cid, Long categoryId, String bid, Class<T> clazz) {
        // Reads with the default status filtering by passing a null ignoreStatus.
        return findObj(cid, categoryId, bid, clazz, null);
    }

    /**
     * 功能描述:查询实体对象
     * 查询支持查询失效数据
     *
     * @param: [cid, categoryId, bid, clazz, ignoreStatus 是否忽略数据状态]
     */
    @Override
    public <T> T findObj(Long cid, Long categoryId, String bid, Class<T> clazz, Boolean ignoreStatus) {
        if (cid == null || categoryId == null || clazz == null || StringUtils.isBlank(bid)) {
            return null;
        }

        // Fields come from the class; an empty field list returns null before any remote call is
        // made.
        List<String> objectFields = objectFieldsComponent.getObjectFields(clazz);
        if (CollectionUtils.isEmpty(objectFields)) {
            return null;
        }
        // Only ignoreStatus == TRUE changes the query, so null and FALSE behave the same.
        return findByBid(cid, categoryId, bid, clazz, objectFields, ignoreStatus);
    }

    /**
     * Variant with fields supplied by the caller. Unlike findObj, it does not reject a blank bid,
     * so the query is sent with bid equal to whatever was given.
     */
    @Override
    public <T> T find(Long cid, Long categoryId, String bid, Class<T> clazz, List<String> fields) {
        if (cid == null || categoryId == null || clazz == null || CollectionUtils.isEmpty(fields)) {
            return null;
        }
        return findByBid(cid, categoryId, bid, clazz, fields, null);
    }

    /**
     * Converts the bean and hands the map to the map-based update, which reaches updateMap and
     * formUpdate. The bean is not used after conversion.
     */
    @Override
    public Response<Boolean> update(Long cid, Long categoryId, Object object, Criteria whereCluse) {
        if (cid == null || categoryId == null || object == null) {
            return Response.error("参数不全");
        }
        Map<String, Object> valueMap = BeanToolsUtil.bean2Map(object);
        return update(cid, categoryId, valueMap, whereCluse);

    }

    /**
     * Map update with no criteria, so updateMap requires a bid in the map and throws BizException
     * when there is none.
     */
    @Override
    public Response<Boolean> update(Long cid, Long categoryId, Map<String, Object> valueMap) {
        return update(cid, categoryId, valueMap, null);
    }

    /**
     * Null guard for cid, categoryId and valueMap, then the shared formUpdate path in updateMap.
     */
    public Response<Boolean> update(Long cid, Long categoryId, Map<String, Object> valueMap, Criteria whereCluse) {
        if (cid == null || categoryId == null || valueMap == null) {
            return Response.error("参数不全");
        }
        return updateMap(cid, categoryId, valueMap, whereCluse);
    }

    /**
     * 功能描述: 不校验全局异常
     *
     * @param: [cid, categoryId, valueMap, whereCluse]
     * @return: com.drararix.commons.web.response.Response<java.lang.Boolean>
     */
    @Override
    public Response<Boolean> updateNoThrow(Long cid, Long categoryId, Map<String, Object> valueMap, Criteria whereCluse) {
        // No cid or categoryId check is made here, and the formUpdate response is returned without
        // ResponseUtil.isNotSuccess. The missing-target case still throws BizException, so this
        // method can throw even though it returns raw responses. The bid key is removed from the
        // caller's map.
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        Object bid = valueMap.get("bid");
        if (ObjectUtil.isNull(bid) && null == whereCluse) {
            throw new BizException("调用二维表更新参数缺失");
        }

        valueMap.remove("bid");
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = valueMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        return sharedDataBootApi.formUpdate(request);

    }

    /**
     * Shared formUpdate path. A bid in the map becomes the data bid and is removed from the map,
     * which mutates it. The criteria is passed as given, so a bid with no criteria yields a
     * request with a data bid and a null criteria. Having neither throws BizException, and a map
     * holding only a bid returns an error response.
     */
    public Response<Boolean> updateMap(Long cid, Long categoryId, Map<String, Object> valueMap, Criteria whereCluse) {
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        Object bid = valueMap.get("bid");
        if (ObjectUtil.isNull(bid) && null == whereCluse) {
            throw new BizException("调用二维表更新参数缺失");
        }

        valueMap.remove("bid");
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = valueMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        Response<Boolean> response = sharedDataBootApi.formUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;

    }


    /**
     * Delegates with no event.
     */
    @Override
    public Response<Boolean> update(Long cid, Long uid, Long categoryId, Object object, Criteria whereCluse) {
        return update(cid, uid, categoryId, object, whereCluse, null);
    }

    /**
     * Bean-based formUpdate that also records the operator uid and, when an event is given, its
     * code. It follows the same bid rules as updateMap: the bid is removed from the fields and
     * used as the data bid, and a BizException is thrown when neither a bid nor a criteria exists.
     */
    @Override
    public Response<Boolean> update(Long cid, Long uid, Long categoryId, Object object, Criteria whereCluse, SharedDataEvent event) {
        if (cid == null || categoryId == null || object == null) {
            return Response.error("参数不全");
        }
        Map<String, Object> valueMap = BeanToolsUtil.bean2Map(object);
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        Object bid = valueMap.get("bid");
        if (ObjectUtil.isNull(bid) && null == whereCluse) {
            throw new BizException("调用二维表更新参数缺失");
        }

        valueMap.remove("bid");
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        request.setOperatorUid(uid);
        if (event != null) {
            request.setEvent(event.getCode());
        }
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = valueMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        Response<Boolean> response = sharedDataBootApi.formUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Same as the previous overload plus an effective date, which is set on the request even when
     * null.
     */
    @Override
    public Response<Boolean> update(Long cid, Long uid, Long categoryId, Object object, Criteria whereCluse, SharedDataEvent event, String effectiveDate) {
        if (cid == null || categoryId == null || object == null) {
            return Response.error("参数不全");
        }
        Map<String, Object> valueMap = BeanToolsUtil.bean2Map(object);
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        Object bid = valueMap.get("bid");
        if (ObjectUtil.isNull(bid) && null == whereCluse) {
            throw new BizException("调用二维表更新参数缺失");
        }

        valueMap.remove("bid");
        if (MapUtils.isEmpty(valueMap)) {
            return Response.error("参数不全");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);
        request.setOperatorUid(uid);
        if (event != null) {
            request.setEvent(event.getCode());
        }
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = valueMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        request.setEffectiveDate(effectiveDate);
        Response<Boolean> response = sharedDataBootApi.formUpdate(request);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Delegates with a null criteria, so the bean must carry a bid or updateMap throws.
     */
    @Override
    public Response<Boolean> update(Long cid, Long categoryId, Object object) {
        return update(cid, categoryId, object, null);
    }

    /**
     * Returns raw rows as field-to-Result maps, with no ordering and no argument checks. The data
     * is returned exactly as the service gave it, so it may be null.
     */
    @Override
    public List<Map<String, Result>> list(Long cid, Long categoryId, String[] fields, Criteria criteria) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(criteria);

        Response<List<Map<String, Result>>> response = sharedDataBootApi.list(request);
        ResponseUtil.isNotSuccess(response);
        return response.getData();
    }

    /**
     * 功能描述: 忽略状态
     *
     * @param: [cid, categoryId, fields, criteria]
     */
    @Override
    public List<Map<String, Result>> listWithIgnoreStatus(Long cid, Long categoryId, String[] fields, Criteria criteria) {
        // Same query as list(cid, categoryId, fields, criteria) with ignoreStatus(true) added.
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(criteria).ignoreStatus(true);

        Response<List<Map<String, Result>>> response = sharedDataBootApi.list(request);
        ResponseUtil.isNotSuccess(response);
        return response.getData();
    }

    /**
     * Paged bean listing. Rows are ordered by gmt_modified descending with id ascending as a
     * second key, which fixes the order of rows that share a modification time.
     */
    @Override
    public <T> Page<T> listPagination(Long cid, Long categoryId, Class<T> clazz, Integer nowPageIndex, Integer pageSize, Criteria whereCluse) {
        if (cid == null || categoryId == null || clazz == null || whereCluse == null) {
            return null;
        }
        // 构建动态的bean list查询入参
        List<String> fields = objectFieldsComponent.getObjectFields(clazz);
        if (fields == null) {
            return null;
        }
        OrderBy orderby = OrderBy.orderby(CriteriaItem.key("gmt_modified").desc());
        orderby.add(CriteriaItem.key("id").asc());
        return listObjectsPagination(cid, categoryId, clazz, nowPageIndex, pageSize, fields.toArray(new String[]{}), whereCluse, orderby);
    }

    /**
     * Paged listing returned as plain maps. Fields come from the category definition through
     * getObjFields, and an empty definition returns null. An empty result returns a Page with no
     * list and no pagination figures set.
     */
    @Override
    public Page<Map<String, Object>> listPagination(Long cid, Long categoryId, Integer nowPageIndex, Integer pageSize, Criteria whereCluse) {
        if (cid == null || categoryId == null || whereCluse == null) {
            return null;
        }

        List<String> fields = getObjFields(cid, categoryId);
        if (CollectionUtils.isEmpty(fields)) {
            return null;
        }

        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields.toArray(new String[]{})).where(whereCluse)
                .orderBy(OrderBy.orderby(CriteriaItem.key("gmt_modified").desc()));
        request.setPage(nowPageIndex, pageSize);

        //调用底层接口，获取应用数组结果reponse
        long t = System.currentTimeMillis();
        log.info("call sharedData api list4Front request start");
        Response<ApiPageResult> apiResponse = sharedDataBootApi.listPage(request);
        log.info("params -> cid:{} categoryId:{} request:{}", cid, categoryId, JSONObject.toJSONString(request));
        // The elapsed time covers the listPage call and the JSON parameter log written just after
        // it.
        log.info("call sharedData api list4Front request end " + (System.currentTimeMillis() - t));
        ResponseUtil.isNotSuccess(apiResponse);

        Page<Map<String, Object>> page = new Page<>();

        ApiPageResult apiPageResult = apiResponse.getData();
        List<Map<String, Result>> list = apiPageResult.getList();
        if (CollectionUtils.isEmpty(list)) {
            return page;
        }
        List<Map<String, Object>> mapList = FormFieldTransferUtil.transfer(list);
        page.setList(mapList);

        // Pagination figures are copied only when the page has rows.
        page.setPageSize(apiPageResult.getPagination().getPageSize());
        page.setTotalPage(apiPageResult.getPagination().getPageCount());
        page.setTotalItem(apiPageResult.getPagination().getTotalCount());

        return page;
    }

    /**
     * Like the previous overload, but a non-empty field list from the caller is used, and orderBy
     * names one column sorted descending, defaulting to gmt_modified. Example: orderBy "id" sorts
     * by id descending, while an empty string falls back to gmt_modified.
     */
    @Override
    public Page<Map<String, Object>> listPagination(Long cid, Long categoryId, List<String> fields, Integer nowPageIndex, Integer pageSize, Criteria whereCluse, String orderBy) {
        if (cid == null || categoryId == null || whereCluse == null) {
            return null;
        }

        if(CollUtil.isEmpty(fields)){
            fields = getObjFields(cid, categoryId);
        }
        if (CollectionUtils.isEmpty(fields)) {
            return null;
        }

        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields.toArray(new String[]{})).where(whereCluse)
                .orderBy(OrderBy.orderby(CriteriaItem.key(StrUtil.isEmpty(orderBy) ? "gmt_modified" : orderBy).desc()));
        request.setPage(nowPageIndex, pageSize);

        //调用底层接口，获取应用数组结果reponse
        long t = System.currentTimeMillis();
        log.info("call sharedData api list4Front request start");
        Response<ApiPageResult> apiResponse = sharedDataBootApi.listPage(request);
        log.info("params -> cid:{} categoryId:{} request:{}", cid, categoryId, JSONObject.toJSONString(request));
        log.info("call sharedData api list4Front request end " + (System.currentTimeMillis() - t));
        ResponseUtil.isNotSuccess(apiResponse);

        Page<Map<String, Object>> page = new Page<>();

        ApiPageResult apiPageResult = apiResponse.getData();
        List<Map<String, Result>> list = apiPageResult.getList();
        if (CollectionUtils.isEmpty(list)) {
            return page;
        }
        List<Map<String, Object>> mapList = FormFieldTransferUtil.transfer(list);
        page.setList(mapList);

        page.setPageSize(apiPageResult.getPagination().getPageSize());
        page.setTotalPage(apiPageResult.getPagination().getPageCount());
        page.setTotalItem(apiPageResult.getPagination().getTotalCount());

        return page;
    }

    /**
     * Variant taking an OrderBy object; a null orderBy falls back to gmt_modified descending. It
     * also sets setNeedFieldCal(true) on the query, which the other listPagination overloads do
     * not do.
     */
    @Override
    public Page<Map<String, Object>> listPagination(Long cid, Long categoryId, List<String> fields, Integer nowPageIndex, Integer pageSize, Criteria whereCluse, OrderBy orderBy) {

        if (cid == null || categoryId == null || whereCluse == null) {
            return null;
        }

        if(CollUtil.isEmpty(fields)){
            fields = getObjFields(cid, categoryId);
        }
        if (CollectionUtils.isEmpty(fields)) {
            return null;
        }

        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields.toArray(new String[]{})).where(whereCluse);
        if (orderBy == null){
            request.setOrderBy(OrderBy.orderby(CriteriaItem.key("gmt_modified").desc()));
        }else {
            request.setOrderBy(orderBy);
        }
        request.setPage(nowPageIndex, pageSize);
        request.setNeedFieldCal(true);

        //调用底层接口，获取应用数组结果reponse
        long t = System.currentTimeMillis();
        log.info("call sharedData api list4Front request start");
        Response<ApiPageResult> apiResponse = sharedDataBootApi.listPage(request);
        log.info("params -> cid:{} categoryId:{} request:{}", cid, categoryId, JSONObject.toJSONString(request));
        log.info("call sharedData api list4Front request end " + (System.currentTimeMillis() - t));
        ResponseUtil.isNotSuccess(apiResponse);

        Page<Map<String, Object>> page = new Page<>();

        ApiPageResult apiPageResult = apiResponse.getData();
        List<Map<String, Result>> list = apiPageResult.getList();
        if (CollectionUtils.isEmpty(list)) {
            return page;
        }
        List<Map<String, Object>> mapList = FormFieldTransferUtil.transfer(list);
        page.setList(mapList);

        page.setPageSize(apiPageResult.getPagination().getPageSize());
        page.setTotalPage(apiPageResult.getPagination().getPageCount());
        page.setTotalItem(apiPageResult.getPagination().getTotalCount());

        return page;
    }

    /**
     * Paged bean listing with an order from the caller, defaulting to gmt_modified descending when
     * null. listObjectsPagination applies the same default, so either layer covers a null order.
     */
    @Override
    public <T> Page<T> listPaginationAndOrder(Long cid, Long categoryId, Class<T> clazz, Integer nowPageIndex, Integer pageSize, Criteria whereCluse, OrderBy orderBy) {
        if (cid == null || categoryId == null || clazz == null || whereCluse == null) {
            return null;
        }
        List<String> fields = objectFieldsComponent.getObjectFields(clazz);
        if (fields == null) {
            return null;
        }
        orderBy = Optional.ofNullable(orderBy).orElse(OrderBy.orderby(CriteriaItem.key("gmt_modified").desc()));
        return listObjectsPagination(cid, categoryId, clazz, nowPageIndex, pageSize, fields.toArray(new String[]{}), whereCluse, orderBy);
    }


    /**
     * Shared paged bean query, with the result rows converted into clazz by
     * FormFieldTransferUtil.transfer.
     */
    @Override
    public <T> Page<T> listObjectsPagination(Long cid, Long categoryId, Class<T> clazz, Integer nowPageIndex, Integer pageSize, String[] fields, Criteria whereClause, OrderBy orderbyClause) {
        orderbyClause = Optional.ofNullable(orderbyClause).orElse(OrderBy.orderby(CriteriaItem.key("gmt_modified").desc()));
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause).orderBy(orderbyClause);

        // Paging is applied only when both values are non-null. Otherwise the request goes out
        // with no page settings.
        if (nowPageIndex != null && pageSize != null) {
            request.setPage(nowPageIndex, pageSize);
        }

        //调用底层接口，获取应用数组结果reponse
        long t = System.currentTimeMillis();
        log.info("call sharedData api list4Front request start");
        Response<ApiPageResult> apiResponse = sharedDataBootApi.listPage(request);
        log.info("params -> cid:{} categoryId:{} request:{}", cid, categoryId, JSONObject.toJSONString(request));
        log.info("call sharedData api list4Front request end " + (System.currentTimeMillis() - t));
        ResponseUtil.isNotSuccess(apiResponse);

        Page<T> page = new Page<>();

        ApiPageResult apiPageResult = apiResponse.getData();
        List<Map<String, Result>> list = apiPageResult.getList();
        if (CollectionUtils.isEmpty(list)) {
            return page;
        }
        List<T> clazzLsit = FormFieldTransferUtil.transfer(list, clazz);
        page.setList(clazzLsit);
        // Pagination figures are copied only when the result carries them; an empty result returns
        // an empty Page earlier.
        if (apiPageResult.getPagination() != null) {
            page.setPageSize(apiPageResult.getPagination().getPageSize());
            page.setTotalPage(apiPageResult.getPagination().getPageCount());
            page.setTotalItem(apiPageResult.getPagination().getTotalCount());
        }

        return page;
    }

    /**
     * Deletes one form record by bid through formDelete. A failed response is logged and turned
     * into a BizException carrying the localized hr_core_delete_failed message. On success, a new
     * success Response with a fixed message is returned instead of the service response.
     */
    @Override
    public Response delete(Long cid, Long categotyId, String bid) {
        Form form = new Form();
        form.setCategoryId(categotyId);
        form.setDataBid(bid);
        ApiDataRequest request = ApiDataRequest.delete(form);
        request.setParamCid(cid);

        Response<Boolean> response = sharedDataBootApi.formDelete(request);
        if (!response.isSuccess()) {
            log.info("删除失败 {}", response.getMsg());
            String msg = i18nService.getMsg("hr_core_delete_failed");
            throw new BizException(msg);
        }
        return Response.success("删成成功");
    }

    /**
     * Adds one CriteriaItem per condition to whereClause, choosing the operator from
     * HrCommonCompareEnum by the condition's compareType. ISNULL and ISNOTNULL ignore compareVal.
     * A null whereClause or an empty list leaves the criteria unchanged. Example: fieldName age, a
     * compareType mapping to GE and compareVal 18 add age goe 18.
     */
    @Override
    public <T extends HrCommonConditionDTO> void appendConditions(List<T> conditions, Criteria whereClause) {
        if (whereClause == null) {
            return;
        }
        if (Argument.isNotEmpty(conditions)) {
            for (HrCommonConditionDTO condition : conditions) {
                String compareType = condition.getCompareType();
                HrCommonCompareEnum compareEnum = HrCommonCompareEnum.getByValue(compareType);
                // A compareType with no matching enum value is skipped, so no item is added for
                // it.
                if (compareEnum == null) {
                    continue;
                }
                Object compareVal = condition.getCompareVal();

                CriteriaItem key = CriteriaItem.key(condition.getFieldName());

                switch (compareEnum) {
                    case EQ:
                        key.eq(compareVal);
                        break;
                    case GT:
                        key.gt(compareVal);
                        break;
                    case GE:
                        key.goe(compareVal);
                        break;
                    case LT:
                        key.lt(compareVal);
                        break;
                    case LE:
                        key.loe(compareVal);
                        break;
                    case IN:
                        key.in(compareVal);
                        break;
                    case NIN:
                        key.nin(compareVal);
                        break;
                    case NE:
                        key.ne(compareVal);
                        break;
                    case LIKE:
                        key.like(compareVal);
                        break;
                    case ISNOTNULL:
                        key.isNotNull();
                        break;
                    case ISNULL:
                        key.isNull();
                        break;
                    default:
                        break;
                }
                whereClause.add(key);
            }
        }
    }

    /**
     * Returns the first row of listMap, which orders by gmt_modified descending and reads from the
     * master database, so among several matches the most recently modified one wins. Missing
     * arguments, an empty field definition or no match all give Collections.EMPTY_MAP, which is
     * immutable, so callers must copy it before adding keys.
     */
    @Override
    public Map<String, Object> findMap(Long cid, Long categoryId, Criteria whereClause) {
        if (cid == null || categoryId == null || whereClause == null) {
            return Collections.EMPTY_MAP;
        }

        List<String> objectFields = objectFieldsComponent.listFieldsByObject(cid, categoryId);
        if (CollectionUtils.isEmpty(objectFields)) {
            return Collections.EMPTY_MAP;
        }
        List<Map<String, Object>> maps = listMap(cid, categoryId, objectFields.toArray(new String[]{}), whereClause);
        if (CollectionUtils.isNotEmpty(maps)) {
            return maps.get(0);
        }
        return Collections.EMPTY_MAP;
    }

    /**
     * 功能描述: 忽略状态，获取单据原始数据
     */
    @Override
    public Map<String, Object> findMapIgnoreStatus(Long cid, Long categoryId, Criteria whereClause) {
        // Same as findMap but goes through listMapIgnoreStatus, which sets ignoreStatus and does
        // not request the master database.
        if (cid == null || categoryId == null || whereClause == null) {
            return Collections.EMPTY_MAP;
        }

        List<String> objectFields = objectFieldsComponent.listFieldsByObject(cid, categoryId);
        if (CollectionUtils.isEmpty(objectFields)) {
            return Collections.EMPTY_MAP;
        }
        List<Map<String, Object>> maps = listMapIgnoreStatus(cid, categoryId, objectFields.toArray(new String[]{}), whereClause);
        if (CollectionUtils.isNotEmpty(maps)) {
            return maps.get(0);
        }
        return Collections.EMPTY_MAP;
    }

    /**
     * List form of the ignore-status lookup with fields from the caller. It relies on
     * listMapIgnoreStatus to reject an empty field array.
     */
    @Override
    public List<Map<String, Object>> findMapIgnoreStatus(Long cid, Long categoryId, String[] fieids, Criteria whereClause) {
        if (cid == null || categoryId == null || whereClause == null) {
            return Collections.emptyList();
        }

        return listMapIgnoreStatus(cid, categoryId, fieids, whereClause);
    }

    /**
     * Integer column query; a null or empty result becomes a new mutable ArrayList.
     */
    @Override
    public List<Integer> listInteger(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields)
                .where(whereClause);
        log.info("params -> cid:{} categoryId:{}", cid, categoryId);
        Response<List<Integer>> response = sharedDataBootApi.listInteger(request);

        ResponseUtil.isNotSuccess(response);
        List<Integer> list = response.getData();
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Direct pass-through to SharedDataBootApi with no checks, as are the one-line methods that
     * follow; the caller must inspect the returned Response.
     */
    @Override
    public Response<Boolean> formUpdate(ApiDataRequest apiDataRequest) {
        return sharedDataBootApi.formUpdate(apiDataRequest);
    }

    @Override
    public Response<Boolean> batch(ApiDataBatchRequest
                                           apiDataBatchRequest) {
        return sharedDataBootApi.batch(apiDataBatchRequest);
    }

    @Override
    public Response<List<Map<String, Result>>> list
            (QueryRequest queryRequest) {
        return sharedDataBootApi.list(queryRequest);
    }

    @Override
    public Response<List<Map<String, Object>>> listV2(QueryRequest queryRequest) {
        return sharedDataBootApi.listV2(queryRequest);
    }

    @Override
    public Response<List<String>> listString(QueryRequest queryRequest) {
        return sharedDataBootApi.listString(queryRequest);
    }

    @Override
    public Response<ApiPageResult> listPage(QueryRequest queryRequest) {
        return sharedDataBootApi.listPage(queryRequest);
    }

    @Override
    public Response<Map<String, Result>> getMap
            (QueryRequest queryRequest) {
        return sharedDataBootApi.getMap(queryRequest);
    }

    @Override
    public Response<Integer> getInteger(QueryRequest queryRequest) {
        return sharedDataBootApi.getInteger(queryRequest);
    }

    @Override
    public Response<String> getString(QueryRequest queryRequest) {
        return sharedDataBootApi.getString(queryRequest);
    }

    @Override
    public Response<Integer> count(QueryRequest queryRequest) {
        return sharedDataBootApi.count(queryRequest);
    }

    /**
     * Paged display listing through getShowListPage. Rows come from getShowList() as ready-made
     * maps, with no Result conversion, and fieldList must be non-null. The argument order differs:
     * pageIndex comes after pageSize in the signature but is passed first to setPage.
     */
    @Override
    public Page<Map<String, Object>> showListPage(Long cid, Long categoryId, List<String> fieldList, Criteria criteria, int pageSize, int pageIndex) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fieldList.toArray(new String[]{})).where(criteria);
        request.setPage(pageIndex, pageSize);
        Response<ApiPageResult> response = sharedDataBootApi.getShowListPage(request);
        ResponseUtil.isNotSuccess(response);
        ApiPageResult apiPageResult = response.getData();

        Page<Map<String, Object>> page = new Page<>();
        List<Map<String, Object>> showList = apiPageResult.getShowList();
        if (CollectionUtils.isEmpty(showList)) {
            return page;
        }

        page.setList(showList);
        page.setPageSize(apiPageResult.getPagination().getPageSize());
        page.setTotalPage(apiPageResult.getPagination().getPageCount());
        page.setTotalItem(apiPageResult.getPagination().getTotalCount());
        return page;
    }

    @Override
    public Response<List<Object>> batchSelect(BatchQueryRequest batchQueryRequest) {
        return sharedDataBootApi.batchSelect(batchQueryRequest);
    }

    @Override
    public Response<DataReponse> objSave(ApiDataRequest apiDataRequest) {
        return sharedDataBootApi.objSave(apiDataRequest);
    }


    @Override
    public Response<Boolean> objUpdate(ApiDataRequest apiDataRequest) {
        return sharedDataBootApi.objUpdate(apiDataRequest);
    }

    /**
     * Delegates with no event and no effective date.
     */
    @Override
    public Response<DataReponse> objSave(Long cid, Long categoryId, Map<String, Object> map) {
        return objSave(cid, categoryId, map, null, null);
    }

    /**
     * Unlike the other map writers, this method adds keys to the form as given, without
     * caseLowerUnderscore, so callers must already use the stored field names. The request goes
     * through objSave(ApiDataRequest) and the raw service response is returned.
     */
    @Override
    public Response<DataReponse> objSave(Long cid, Long categoryId, Map<String, Object> map, SharedDataEvent event, String effectiveDate) {
        if (cid == null || categoryId == null || map == null) {
            return Response.error("调用二维表保存对象时缺少必要参数");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        Set<String> fieldNames = map.keySet();
        for (String fieldName : fieldNames) {
            Object val = map.get(fieldName);
            form.addField(fieldName, val);
        }
        request.setForm(form);
        if (event != null) {
            request.setEvent(event.getCode());
        }
        request.setEffectiveDate(effectiveDate);
        return objSave(request);
    }

    @Override
    public Response<Boolean> objDelete(ApiDataRequest apiDataRequest) {
        return sharedDataBootApi.objDelete(apiDataRequest);
    }

    @Override
    public Response<Boolean> objBatch(ApiDataBatchRequest apiDataBatchRequest) {
        return sharedDataBootApi.objBatch(apiDataBatchRequest);
    }

    /**
     * Rejects any null argument and an empty field array by returning null, then lists beans with
     * the given order and no grouping.
     */
    @Override
    public <T> List<T> list(Long cid, Long categoryId, Class<T> clazz, String[] fields, Criteria whereClause, OrderBy orderbyClause) {
        if (cid == null || categoryId == null || clazz == null || whereClause == null || orderbyClause == null
                || fields == null || fields.length < 1) {
            return null;
        }
        return listObjects(cid, categoryId, clazz, fields, whereClause, orderbyClause, null);
    }

    /**
     * Runs query and converts the rows into clazz through FormFieldTransferUtil.transfer, logging
     * the elapsed milliseconds.
     */
    private <T> List<T> listObjects(Long cid, Long categoryId, Class<T> clazz, String[] fields, Criteria whereClause, OrderBy orderbyClause, GroupBy groupBy) {
        long t = System.currentTimeMillis();
        log.info("call sharedData api request start");

        List<Map<String, Result>> list = query(cid, categoryId, fields, whereClause, orderbyClause, groupBy);
        if (list == null) {
            return null;
        }
        log.info("call sharedData api end " + (System.currentTimeMillis() - t));
        return FormFieldTransferUtil.transfer(list, clazz);
    }

    /**
     * Central non-paged query through list. A group-by replaces ordering entirely: when groupBy is
     * given, orderbyClause is ignored. A null or empty result becomes a new ArrayList that callers
     * can add to.
     */
    private List<Map<String, Result>> query(Long cid, Long categoryId, String[] fields, Criteria whereClause, OrderBy orderbyClause, GroupBy groupBy) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause);
        if (null != groupBy) {

            request.groupBy(groupBy);
        } else if (null != orderbyClause) {
            request.setOrderBy(orderbyClause);
        }

        log.info("params -> cid:{} categoryId:{}", cid, categoryId);
        Response<List<Map<String, Result>>> response = sharedDataBootApi.list(request);

        ResponseUtil.isNotSuccess(response);
        List<Map<String, Result>> list = response.getData();
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Checks its arguments, then delegates with gmt_modified descending order. Reads go to the
     * master database because the six-argument listMap sets it.
     */
    @Override
    public List<Map<String, Object>> listMap(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        if (cid == null || categoryId == null || Argument.isEmptyArray(fields) || whereClause == null) {
            return Collections.emptyList();
        }
        OrderBy orderby = OrderBy.orderby(CriteriaItem.key("gmt_modified").desc());
        return listMap(cid, categoryId, fields, whereClause, orderby, null);

    }

    /**
     * Single-row read from the master database using limit(1). The result is never null: no data
     * yields an immutable empty map.
     */
    @Override
    @Nonnull
    public Map<String, Object> listV2First(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause).limit(1);
        request.setMasterDb(true);

        Response<List<Map<String, Object>>> response = sharedDataBootApi.listV2(request);

        ResponseUtil.isNotSuccess(response);
        List<Map<String, Object>> list = response.getData();
        return Optional.ofNullable(list).orElse(Collections.emptyList()).stream().findFirst().orElse(Collections.emptyMap());
    }

    /**
     * 功能描述: 忽略数据状态查询数据
     *
     * @param: [cid, categoryId, fields, whereClause]
     * @return: java.util.List<java.util.Map < java.lang.String, java.lang.Object>>
     */
    public List<Map<String, Object>> listMapIgnoreStatus(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        // Same guards and default order as listMap, but rows are read with ignoreStatus set.
        if (cid == null || categoryId == null || Argument.isEmptyArray(fields) || whereClause == null) {
            return Collections.emptyList();
        }
        OrderBy orderby = OrderBy.orderby(CriteriaItem.key("gmt_modified").desc());
        return listMapIgnoreStatus(cid, categoryId, fields, whereClause, orderby, null);

    }

    /**
     * The null guards here return null, while the five-argument listObjects turns an empty result
     * into an immutable empty list.
     */
    @Override
    public List<Map<String, Object>> listObjects(Long cid, Long categoryId, String[] fields, Criteria whereCluse) {
        if (cid == null || categoryId == null || whereCluse == null) {
            return null;
        }
        if (fields == null) {
            return null;
        }
        OrderBy orderby = OrderBy.orderby(CriteriaItem.key("gmt_modified").desc());
        return listObjects(cid, categoryId, fields, whereCluse, orderby);
    }

    /**
     * Unwraps each Result to its value. A null Result leaves the key out of the row map rather
     * than mapping it to null. Example: {a=Result(1), b=null} becomes {a=1}.
     */
    public List<Map<String, Object>> listObjects(Long cid, Long categoryId, String[] fields, Criteria whereClause, OrderBy orderbyClause) {
        List<Map<String, Result>> list = query(cid, categoryId, fields, whereClause, orderbyClause, null);
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map<String, Result> map : list) {
            Map<String, Object> nameValue = new HashMap<>();
            Set<String> fieldNameSet = map.keySet();
            for (String fieldName : fieldNameSet) {
                Result result = map.get(fieldName);
                if (result != null) {
                    nameValue.put(fieldName, result.getValue());
                }
            }
            res.add(nameValue);
        }
        return res;
    }

    /**
     * 功能描述: 按bid查询单条数据
     *
     * @param: [cid, categoryId, bid, clazz, objectFields, ignoreStatus  是否忽略状态]
     */
    private <T> T findByBid(Long cid, Long categoryId, String bid, Class<T> clazz, List<String> fields, Boolean ignoreStatus) {
        // Queries by bid = bid through getMap and converts the single returned map into clazz;
        // fields must be non-null.
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields.toArray(new String[]{}))
                .where(Criteria.where().add(CriteriaItem.key("bid").eq(bid)));

        if (null != ignoreStatus && ignoreStatus) {
            request.setIgnoreStatus(ignoreStatus);
        }
        Response<Map<String, Result>> response = sharedDataBootApi.getMap(request);
        ResponseUtil.isNotSuccess(response);
        Map<String, Result> resultMap = response.getData();
        return FormFieldTransferUtil.transfer(resultMap, clazz);
    }


    /**
     * Counts with the default status filtering; totalNum below counts with ignoreStatus(true).
     */
    @Override
    public Integer count(Long cid, Long categoryId, Criteria whereCluse) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).where(whereCluse);
        Response<Integer> response = sharedDataBootApi.count(request);
        ResponseUtil.isNotSuccess(response);
        return response.getData();
    }

    /**
     * Collects the eid column of matching rows as Integers. Null values become 0, every zero is
     * removed afterwards, and duplicates across rows are kept. Example: rows with eid 5, null and
     * 5 give [5, 0, 5], then [5, 5]. A value that is not a numeric string makes Integer.valueOf
     * throw NumberFormatException.
     */
    @Override
    public List<Integer> queryEidListByCondition(Long cid, Long categoryId, Criteria criteria) {
        List<Integer> eidList = new ArrayList<>();
        String[] fieldList = new String[]{"eid"};
        List<Map<String, Result>> result = list(cid, categoryId, fieldList, criteria);
        if (null != result) {
            result.stream().forEach(m -> {
                // The Set removes duplicates only within one row map, not across rows.
                Set<Integer> tempEidList = m.entrySet().stream().map(e -> {
                    return null == e.getValue().getValue() ? 0 : Integer.valueOf(e.getValue().getValue().toString());
                }).collect(Collectors.toSet());
                eidList.addAll(tempEidList);
            });
        }
        // removeAll with a singleton removes every 0, not just the first one.
        if (eidList.contains(0)) {
            eidList.removeAll(Collections.singleton(0));
        }
        return eidList;
    }

    /**
     * 功能描述: 根据条件删除数据
     *
     * @param: [cid, categoryId, whereClause]
     * @return: com.drararix.commons.web.response.Response<java.lang.Boolean>
     */
    @Override
    public Response<Boolean> objDelete(Long cid, Long categoryId, Criteria whereClause) {
        // Deletes by criteria through objDelete. The form carries only the categoryId and a status
        // field set to the value of StatusEnum.DISABLE.
        ApiDataRequest apiDataRequest = new ApiDataRequest();
        apiDataRequest.setCriteria(whereClause);
        apiDataRequest.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        // 更改单据状态
        form.addField("status", StatusEnum.DISABLE.getValue());
        apiDataRequest.setForm(form);
        Response<Boolean> response = this.sharedDataBootApi.objDelete(apiDataRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * 功能描述: 根据条件删除关联对象数据
     *
     * @param: [cid, categoryId, whereClause]
     * @return: com.drararix.commons.web.response.Response<java.lang.Boolean>
     */
    @Override
    public Response<Boolean> objRelDelete(Long cid, Long categoryId, Criteria whereClause) {
        // Same request as objDelete, sent to objRelDelete instead.
        ApiDataRequest apiDataRequest = new ApiDataRequest();
        apiDataRequest.setCriteria(whereClause);
        apiDataRequest.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        // 更改单据状态
        form.addField("status", StatusEnum.DISABLE.getValue());
        apiDataRequest.setForm(form);
        Response<Boolean> response = this.sharedDataBootApi.objRelDelete(apiDataRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * 功能描述: 通过对象中的bid更新对象
     *
     * @param: [cid, categotyId, object]
     * @return: com.drararix.commons.web.response.Response<java.lang.Boolean>
     */
    @Override
    public Response<Boolean> updateObj(Long cid, Long categotyId, Object object) {
        // Passes a null criteria, so updateObj builds the bid criteria from the bean and throws
        // BizException if the bean has no bid.
        return this.updateObj(cid, categotyId, object, null);
    }


    /**
     * Bean listing with an order from the caller. A null order is passed on, and query then sends
     * no ordering.
     */
    @Override
    public <T> List<T> listOrder(Long cid, Long categoryId, Class<T> clazz, Criteria whereCluse, OrderBy order) {
        if (cid == null || categoryId == null || clazz == null || whereCluse == null) {
            return null;
        }
        // 构建动态的bean list查询入参
        List<String> fields = objectFieldsComponent.getObjectFields(clazz);
        if (fields == null) {
            return null;
        }
        return listObjects(cid, categoryId, clazz, fields.toArray(new String[]{}), whereCluse, order, null);
    }

    /**
     * Builds a bid-equals criteria and reuses findMap. An empty bid returns the immutable empty
     * map without a query.
     */
    @Override
    public Map<String, Object> findMap(Long cid, Long categotyId, String bid) {
        if (StringUtils.isEmpty(bid)) {
            return Collections.EMPTY_MAP;
        }
        Criteria whereClause = new Criteria();
        whereClause.add(CriteriaItem.key("bid").eq(bid));
        return findMap(cid, categotyId, whereClause);
    }

    /**
     * Ignore-status counterpart of findMap by bid, with the same empty-bid shortcut.
     */
    @Override
    public Map<String, Object> findMapIgnoreStatus(Long cid, Long categotyId, String bid) {
        if (StringUtils.isEmpty(bid)) {
            return Collections.EMPTY_MAP;
        }
        Criteria whereClause = new Criteria();
        whereClause.add(CriteriaItem.key("bid").eq(bid));
        return findMapIgnoreStatus(cid, categotyId, whereClause);
    }


    /**
     * Unlike the pass-through methods, this one passes the response through
     * ResponseUtil.isNotSuccess before returning it.
     */
    @Override
    public Response<List<Integer>> listInteger(QueryRequest queryRequest) {
        Response<List<Integer>> listResponse = sharedDataBootApi.listInteger(queryRequest);
        ResponseUtil.isNotSuccess(listResponse);
        return listResponse;
    }

    /**
     * When the listInteger call fails, companies recognised by QwUtil.isTestCompany or isQwCompany
     * get an empty list at once. Other companies first go through ResponseUtil.isNotSuccess and
     * then also get an empty list if that call returns. A successful call returns its data
     * unchanged, possibly null.
     */
    @Override
    public List<Integer> eidList(QueryRequest queryRequest) {
        Response<List<Integer>> listResponse = sharedDataBootApi.listInteger(queryRequest);
        if (!listResponse.isSuccess()) {
            Long cid = queryRequest.getCid();
            if (QwUtil.isTestCompany(cid)) {
                return Lists.newArrayList();
            }
            if (QwUtil.isQwCompany(cid)) {
                return Lists.newArrayList();
            }
            ResponseUtil.isNotSuccess(listResponse);
            return Lists.newArrayList();
        }
        return listResponse.getData();
    }

    /**
     * Fields come from getObjFields. An empty definition gives an empty array, which the
     * four-argument listMap rejects by returning an empty list.
     */
    @Override
    public List<Map<String, Object>> listMap(Long cid, Long categoryId, Criteria whereClause) {
        if (cid == null || categoryId == null) {
            return Collections.emptyList();
        }
        List<String> objFields = getObjFields(cid, categoryId);
        return listMap(cid, categoryId, objFields.toArray(new String[]{}), whereClause);
    }

    /**
     * Listing with an order from the caller; guards match listMap, and grouping is not used.
     */
    @Override
    public List<Map<String, Object>> listMapOrder(Long cid, Long categoryId, String[] fields, Criteria whereClause, OrderBy orderbyClause) {
        if (cid == null || categoryId == null || Argument.isEmptyArray(fields) || whereClause == null) {
            return Collections.emptyList();
        }
        return listMap(cid, categoryId, fields, whereClause, orderbyClause, null);
    }

    /**
     * Same as the previous overload, with fields taken from the category definition.
     */
    @Override
    public List<Map<String, Object>> listMapOrder(Long cid, Long categoryId, Criteria whereClause, OrderBy orderbyClause) {
        if (cid == null || categoryId == null || whereClause == null) {
            return Collections.emptyList();
        }
        List<String> objFields = getObjFields(cid, categoryId);
        return listMap(cid, categoryId, objFields.toArray(new String[]{}), whereClause, orderbyClause, null);
    }

    /**
     * Shared master-database list query through listV2, whose rows are already plain maps.
     * Group-by replaces ordering, as in query, and the full request is logged as JSON on each
     * call.
     */
    public List<Map<String, Object>> listMap(Long cid, Long categoryId, String[] fields, Criteria whereClause, OrderBy orderbyClause, GroupBy groupBy) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause);
        if (null != groupBy) {

            request.groupBy(groupBy);
        } else if (null != orderbyClause) {
            request.setOrderBy(orderbyClause);
        }
        request.setMasterDb(true);
        log.info("listV2QueryRequest {}", JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = sharedDataBootApi.listV2(request);
        ResponseUtil.isNotSuccess(response);
        List<Map<String, Object>> list = response.getData();
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * A null field array means every field of the category from listFieldsByObject, while an empty
     * array is passed on unchanged. Order is fixed to gmt_modified descending.
     */
    @Override
    public List<Map<String, Object>> listMapFromMasterDb(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        if (cid == null || categoryId == null || whereClause == null) {
            return Collections.emptyList();
        }
        if (fields == null) {
            List<String> objectFields = objectFieldsComponent.listFieldsByObject(cid, categoryId);
            fields = objectFields.toArray(new String[]{});
        }
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause);
        request.setOrderBy(OrderBy.orderby(CriteriaItem.key("gmt_modified").desc()));
        request.setMasterDb(true);
        Response<List<Map<String, Object>>> response = sharedDataBootApi.listV2(request);
        ResponseUtil.isNotSuccess(response);
        List<Map<String, Object>> list = response.getData();
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        return list;
    }

    /**
     * Master-database lookup by bid that returns the most recently modified match. With no match
     * it returns a new mutable HashMap, unlike findMap, which returns the immutable EMPTY_MAP.
     */
    @Override
    public Map<String, Object> findMapFromMasterDb(Long cid, Long categotyId, String bid) {
        if (StringUtils.isEmpty(bid)) {
            return Collections.EMPTY_MAP;
        }
        Criteria whereClause = new Criteria();
        whereClause.add(CriteriaItem.key("bid").eq(bid));
        List<String> objectFields = objectFieldsComponent.listFieldsByObject(cid, categotyId);
        if (CollectionUtils.isEmpty(objectFields)) {
            return Collections.EMPTY_MAP;
        }
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categotyId).select(objectFields.toArray(new String[]{})).where(whereClause);
        request.setOrderBy(OrderBy.orderby(CriteriaItem.key("gmt_modified").desc()));
        request.setMasterDb(true);
        Response<List<Map<String, Object>>> response = sharedDataBootApi.listV2(request);
        ResponseUtil.isNotSuccess(response);
        List<Map<String, Object>> list = response.getData();
        if (CollectionUtils.isEmpty(list)) {
            return new HashMap<>();
        }
        return list.get(0);
    }

    @Nonnull
    public List<Map<String, Object>> listMapIgnoreStatus(Long cid, Long categoryId, String[] fields, Criteria whereClause, OrderBy orderbyClause, GroupBy groupBy) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause);
        if (null != groupBy) {

            request.groupBy(groupBy);
        } else if (null != orderbyClause) {
            request.setOrderBy(orderbyClause);
        }

        log.info("params -> cid:{} categoryId:{}", cid, categoryId);
        request.setIgnoreStatus(Boolean.TRUE);
        Response<List<Map<String, Object>>> response = sharedDataBootApi.listV2(request);
        ResponseUtil.isNotSuccess(response);
        List<Map<String, Object>> list = response.getData();
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * Fetches one record matching whereClause through getMap and converts it into clazz. No
     * argument checks are made, so the criteria and ids are sent as given.
     */
    @Override
    public <T> T find(Long cid, Long categotyId, Class<T> clazz, Criteria whereClause) {

        List<String> objectFields = objectFieldsComponent.getObjectFields(clazz);
        if (CollectionUtils.isEmpty(objectFields)) {
            return null;
        }
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categotyId).select(objectFields.toArray(new String[]{})).where(whereClause);
        Response<Map<String, Result>> response = sharedDataBootApi.getMap(request);
        ResponseUtil.isNotSuccess(response);
        Map<String, Result> resultMap = response.getData();
        return FormFieldTransferUtil.transfer(resultMap, clazz);
    }

    /**
     * Asks qryObjectAndFields for the single category and returns the field codes of its
     * definition in the order given. A failed call is logged and returns an empty list, as do a
     * response without data and one without an entry for the category.
     */
    private List<String> getObjFields(Long cid, Long categoryId) {
        QryObjectAndFieldsReq fieldsReq = new QryObjectAndFieldsReq();
        fieldsReq.setCid(cid);
        List<Long> categortyIds = new ArrayList<>();
        categortyIds.add(categoryId);
        fieldsReq.setCategoryIds(categortyIds);
        Response<List<ObjectWithFieldsDTO>> fieldQueryResponse = this.objectFieldsComponent.qryObjectAndFields(fieldsReq);
        if (!fieldQueryResponse.isSuccess()) {
            log.info("查询对象字段出错:" + JsonUtil.toJson(fieldQueryResponse));
            return Collections.emptyList();
        }
        List<ObjectWithFieldsDTO> objectWithFieldDtos = fieldQueryResponse.getData();
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(objectWithFieldDtos)) {
            return Collections.emptyList();
        }
        // The merge function keeps the later entry when the response repeats a categoryId.
        Map<Long, ObjectWithFieldsDTO> categoryIdObjectMap = objectWithFieldDtos.stream().collect(Collectors.toMap(ObjectWithFieldsDTO::getCategoryId, Function.identity(), (m, n) -> n));
        ObjectWithFieldsDTO objectWithFieldsDTO = categoryIdObjectMap.get(categoryId);
        if (objectWithFieldsDTO == null) {
            return Collections.emptyList();
        }

        List<FormDefFieldDTO> formDefFieldDTOS = objectWithFieldsDTO.getFields();
        return formDefFieldDTOS.stream().map(FormDefFieldDTO::getFieldCode).collect(Collectors.toList());
    }

    /**
     * Builds the QueryRequest with plain setters instead of QueryRequest.instance, and returns the
     * listOneToMany response after passing it through ResponseUtil.isNotSuccess.
     */
    @Override
    public Response<List<Map<String, Object>>> listOneToMany(Long cid, Long categoryId, List<String> sharedDataReqFields, Criteria criteria) {
        QueryRequest sharedDataReq = new QueryRequest();
        sharedDataReq.setFields(sharedDataReqFields);
        sharedDataReq.setParamCid(cid);
        sharedDataReq.setCriteria(criteria);
        sharedDataReq.setCategoryId(categoryId);
        Response<List<Map<String, Object>>> response = sharedDataBootApi.listOneToMany(sharedDataReq);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Pre-save check. It builds the same request as insertCascadeObjMap, without the DataProcess
     * step, and sends it to objSaveCheck, logging request and response as JSON. A non-empty bid is
     * rejected, and the bid key is removed from the caller's map.
     */
    @Override
    public Response<Boolean> objSaveCheck(Long cid, Long categoryId, Map<String, Object> mapValue) {
        if (cid == null || categoryId == null || MapUtil.isEmpty(mapValue)) {
            return Response.error("参数不全");
        }

        Object bid = mapValue.remove("bid");
        if (ObjectUtil.isNotEmpty(bid)) {
            return Response.error("更新不需要bid");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        if (ObjectUtil.isNotNull(bid)) {
            form.setDataBid(bid.toString());
        }
        Set<Map.Entry<String, Object>> entries = mapValue.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            form.addField(CaseFormatUtil.caseLowerUnderscore(key), entry.getValue());
        }
        request.setForm(form);
        log.info("对象保存前入参:" + JsonUtil.toJson(request));
        Response<Boolean> response = sharedDataBootApi.objSaveCheck(request);
        log.info("对象保存前校验:" + JsonUtil.toJson(response));
        ResponseUtil.isNotSuccess(response);
        return response;

    }

    /**
     * Batch insert through batch for flow submission. Rows come from setRequestFlowList, so each
     * is an insert with callBiz true and opt=submit, and no bid is generated.
     */
    @Override
    public Response<Boolean> saveObjMapListForFlow(Long cid, Long categoryId, List<Map<String, Object>> list) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = setRequestFlowList(cid, categoryId, list);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        batchRequest.setList(requestList);
        log.info("批量保存入参：cid:" + cid + ",categoryId:" + categoryId + JSONUtil.toJsonPrettyStr(batchRequest));
        Response<Boolean> response = sharedDataBootApi.batch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Same rows as saveObjMapListForFlow, sent to asynBatch; the Response carries a String instead
     * of a Boolean.
     */
    @Override
    public Response<String> saveObjMapListForFlowNoTran(Long cid, Long categoryId, List<Map<String, Object>> list) {
        if (cid == null || categoryId == null || CollectionUtils.isEmpty(list)) {
            return Response.error("缺少必要参数");
        }
        ApiDataBatchRequest batchRequest = new ApiDataBatchRequest();
        batchRequest.setCid(cid);
        List<ApiDataRequest> requestList = setRequestFlowList(cid, categoryId, list);
        if (CollectionUtils.isEmpty(requestList)) {
            return Response.error("传入的实体类中没有有效数据保存");
        }
        batchRequest.setList(requestList);
        log.info("批量保存入参：cid:" + cid + ",categoryId:" + categoryId + JSONUtil.toJsonPrettyStr(batchRequest));
        Response<String> response = sharedDataBootApi.asynBatch(batchRequest);
        ResponseUtil.isNotSuccess(response);
        return response;
    }

    /**
     * Saves one parent form through formSave, with any number of child forms attached under
     * godKey. An empty sonMap returns success without saving, and a null one throws. Child forms
     * are added only when godCategoryId is set and godInfo is non-empty; each child map becomes
     * one Form in godCategoryId. A failed save throws BizException with the service message, and
     * success returns an empty success Response.
     */
    @Override
    public Response<Boolean> saveObjMapListForFlow2(Long cid, Long sonCategoryId, Long godCategoryId, String godKey, Map<String, Object> sonMap, List<Map<String, Object>> godInfo) {
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        request.setType("insert");
        Form form = new Form();
        form.setCategoryId(sonCategoryId);
        if (sonMap.isEmpty()) {
            return Response.success();
        }
        Set<String> fieldNames = sonMap.keySet();
        fieldNames.forEach(fieldName -> {
            String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
            form.addField(s, sonMap.get(fieldName));
        });
        request.setForm(form);
        // callBiz true plus params opt=submit match the flow batch rows built by
        // setRequestFlowList.
        request.setCallBiz(true);
        Map<String, Object> params = new HashMap<>();
        params.put("opt", "submit");
        request.setParams(params);
        if (null != godCategoryId && CollectionUtils.isNotEmpty(godInfo)) {
            List<Form> subFormList = new ArrayList<>();
            godInfo.forEach(f -> {
                // categoryId is set inside the key loop, so a child map with no keys yields a Form
                // without a categoryId.
                Set<String> ke = f.keySet();
                Form form1 = new Form();
                ke.forEach(c -> {
                    String s = CaseFormatUtil.caseLowerUnderscore(c);
                    form1.setCategoryId(godCategoryId);
                    form1.addField(s, f.get(c));
                });
                subFormList.add(form1);
            });
            form.addFieldSubForm(godKey, subFormList);
        }
        log.info("saveObjMapListForFlow2,saveInfo:{}", JsonUtils.toString(request));
        Response<DataReponse> dataReponseResponse = sharedDataBootApi.formSave(request);
        if (!dataReponseResponse.isSuccess()) {
            throw new BizException("数据保存失败,msg:" + dataReponseResponse.getMsg());
        }
        return Response.success();
    }


    /**
     * Builds insert requests with callBiz true and params opt=submit, skipping null or empty maps.
     * No data bid is set, unlike assembleRequestList, and each request gets its own params map.
     */
    private List<ApiDataRequest> setRequestFlowList(Long cid, Long categoryId, List<Map<String, Object>> list) {
        if (cid == null || CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        List<ApiDataRequest> requestList = new ArrayList<>(list.size());
        for (Map<String, Object> map : list) {
            ApiDataRequest request = new ApiDataRequest();
            request.setParamCid(cid);
            Form form = new Form();
            form.setCategoryId(categoryId);
            request.setType("insert");
            if (map == null || map.size() < 1) {
                continue;
            }
            Set<String> fieldNames = map.keySet();
            for (String fieldName : fieldNames) {
                String s = CaseFormatUtil.caseLowerUnderscore(fieldName);
                form.addField(s, map.get(fieldName));
            }
            request.setForm(form);
            request.setCallBiz(true);
            Map<String, Object> params = new HashMap<>();
            params.put("opt", "submit");
            request.setParams(params);
            requestList.add(request);
        }
        return requestList;
    }


    /**
     * Display-value listing through getShowList, with latestVal passed on. Missing arguments or no
     * data give a new empty list.
     */
    @Override
    public List<Map<String, Object>> getShowMap(Long cid, Long categoryId, String[] fields, Criteria whereClause, boolean latestVal) {
        if (cid == null || categoryId == null || Argument.isEmptyArray(fields) || whereClause == null) {
            return Lists.newArrayList();
        }
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause);
        request.setLatestVal(latestVal);
        Response<List<Map<String, Object>>> response = sharedDataBootApi.getShowList(request);
        ResponseUtil.isNotSuccess(response);
        if (ObjectUtil.isEmpty(response.getData())) {
            return Lists.newArrayList();
        }
        return response.getData();
    }

    @Override
    public Response<List<Map<String, Object>>> getShowList(QueryRequest request) {
        return sharedDataBootApi.getShowList(request);
    }

    /**
     * First display row, using limit(1). A failed call is logged and yields an empty map instead
     * of going through ResponseUtil.isNotSuccess, and the result is never null.
     */
    @Override
    @Nonnull
    public Map<String, Object> getShowListFirst(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause).limit(1);

        Response<List<Map<String, Object>>> showListResp = getShowList(request);
        if (!showListResp.isSuccess()) {
            log.info("getShowListFirst {}", JsonUtil.toJson(showListResp));
            return Collections.emptyMap();
        }
        List<Map<String, Object>> list = showListResp.getData();
        return Optional.ofNullable(list).orElse(Collections.emptyList()).stream().findFirst().orElse(Collections.emptyMap());
    }

    /**
     * Defaults latestVal to true.
     */
    @Override
    public List<Map<String, Object>> getShowListForHr(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        return getShowListForHr(cid, categoryId, fields, whereClause, true);
    }

    /**
     * 功能描述: 查询HR展示数据列表
     *
     * @param: [cid, categoryId, fields, whereClause, latestVal]
     */
    @Override
    public List<Map<String, Object>> getShowListForHr(Long cid, Long categoryId, String[] fields, Criteria whereClause, boolean latestVal) {
        // Same shape as getShowMap, but sent to getShowListForHr.
        if (cid == null || categoryId == null || Argument.isEmptyArray(fields) || whereClause == null) {
            return Lists.newArrayList();
        }
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(fields).where(whereClause);
        request.setLatestVal(latestVal);
        Response<List<Map<String, Object>>> response = sharedDataBootApi.getShowListForHr(request);
        ResponseUtil.isNotSuccess(response);
        if (ObjectUtil.isEmpty(response.getData())) {
            return Lists.newArrayList();
        }
        return response.getData();
    }


    /**
     * Defaults latestVal to true.
     */
    @Override
    public List<Map<String, Object>> getShowMap(Long cid, Long categoryId, String[] fields, Criteria whereClause) {
        return getShowMap(cid, categoryId, fields, whereClause, true);
    }

    /**
     * Counts matching rows with ignoreStatus(true), unlike count, which leaves status filtering at
     * its default.
     */
    @Override
    public Integer totalNum(Long cid, Long categoryId, Criteria whereCluse) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).ignoreStatus(true).where(whereCluse);
        Response<Integer> response = sharedDataBootApi.count(request);
        ResponseUtil.isNotSuccess(response);
        return response.getData();
    }

    /**
     * Groups by one field with setGroupByCount(true) through listV2. Failures do not raise: a
     * failed call or null data yields a new empty list. Request and response are both logged at
     * error level.
     */
    @Override
    public List<Map<String, Object>> listGroup(Long cid, Long categoryId, String field, Criteria whereCluse) {
        QueryRequest request = QueryRequest.instance(cid).setCategoryId(categoryId).select(new String[]{field})
                .where(whereCluse).groupBy(GroupBy.groupby(field)
                );
        request.setGroupByCount(true);
        log.error("testFormBatch request = {}", JsonUtil.toJson(request));
        Response<List<Map<String, Object>>> response = sharedDataBootApi.listV2(request);
        log.error("testFormBatch response = {}", JsonUtil.toJson(response));
        if (response.isSuccess() && response.getData() != null) {
            return response.getData();
        } else {
            return CollUtil.newArrayList();
        }
    }

}
