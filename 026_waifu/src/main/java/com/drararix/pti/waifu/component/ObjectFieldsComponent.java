/*
 * Reads form and object field definitions from remote definition services for one company (cid)
 * and category. It reshapes them into select-field maps, option-name lists, field-code lists,
 * typed beans, UI column descriptors and field-reference pairs. Most methods build a request, call
 * one client, check the Response, then filter fields by component type, batch-edit flag or
 * reference setting. Both typed getFields variants cache their results as Redis lists under
 * fieldsCacheKey for five minutes. getFieldsWithDetail also merges per-field view and update
 * privileges, built by getPrivileges4FormField and parseFieldPrivilege, with option lists the
 * caller supplies in otherData. Apart from that cache, the component holds only injected clients
 * and one constant.
 */
package com.drararix.pti.waifu.component;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Pair;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.FormDefinitionApi;
import com.drararix.form.definition.api.FormObjectApi;
import com.drararix.form.definition.api.base.ObjectApi4Base;
import com.drararix.form.definition.api.hr.FormDefApi4Hr;
import com.drararix.form.definition.api.hr.ObjectApi4Hr;
import com.drararix.form.definition.api.shared.ObjectApi4Shared;
import com.drararix.form.definition.domain.base.FormDefinitionBase;
import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.form.definition.domain.dto.FormDefFullInfoDTO;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.dto.ObjectWithFieldsDTO;
import com.drararix.form.definition.domain.dto.hr.Form4QryFieldsByTagsBatchDTO;
import com.drararix.form.definition.domain.dto.hr.Obj4QryObjWithCodeDTO;
import com.drararix.form.definition.domain.dto.shared.Field4QryObjFullInfo;
import com.drararix.form.definition.domain.dto.shared.Obj4QryObjFullInfoDTO;
import com.drararix.form.definition.domain.request.FormDefinitionQueryRequest;
import com.drararix.form.definition.domain.request.QryObjectAndFieldsReq;
import com.drararix.form.definition.domain.request.base.FormDefinitionBaseReq;
import com.drararix.form.definition.domain.request.hr.QryFieldsByTagsBatchReq;
import com.drararix.form.definition.domain.request.hr.QryFormsByViewReq;
import com.drararix.form.definition.domain.request.hr.QryObjWithCodeReq;
import com.drararix.form.definition.domain.request.shared.QryObjFullInfoReq;
import com.drararix.hr.core.common.FieldAnnotation;
import com.drararix.hr.core.domain.cons.CategoryFromAndObjectEnum;
import com.drararix.hr.core.domain.cons.CategoryIdEnum;
import com.drararix.hr.core.domain.dto.BatchEditColumnDto;
import com.drararix.hr.core.domain.dto.ColumnDto;
import com.drararix.hr.core.domain.dto.ColumnTypeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import com.drararix.pti.waifu.biz.bo.form.FormFieldBo;
import com.drararix.pti.waifu.biz.bo.form.ObjFieldTargetBO;
import com.drararix.pti.waifu.utils.BeanToolsUtil;
import com.drararix.pti.waifu.utils.FieldUtil;
import com.drararix.pti.waifu.utils.ResponseUtil;
import com.drararix.share.his.api.DataSearchApi;
import com.drararix.share.his.domain.base.HisSearchData;
import com.drararix.share.his.model.request.HistorySearchRequest;
import com.drararix.shared.control.domain.dto.privilege.PrivilegeDataScopeCheckDTO;
import com.drararix.shared.control.domain.request.privilege.check.DataScopeRequest;
import com.drararix.shared.control.domain.request.privilege.check.PrivilegeDataScopeBatchCheck;
import com.drararix.shared.data.api.SharedDataAssistApi;
import com.drararix.shared.data.apiutil.DataProcess;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.data.domain.request.NameValueRequest;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 对象定义组件
 * </p>
 *
 */
@Component
public class ObjectFieldsComponent {

    private static final Logger log = LoggerFactory.getLogger(ObjectFieldsComponent.class);
    /**
     * Marker value meaning a field may be batch edited; canBatchEdit is compared with equals on
     * this value, so a null or any other flag counts as not editable.
     */
    private final Integer active = new Integer(1);

    @Autowired
    private FormObjectApi objectApi;
    @Autowired
    private FormDefinitionApi formDefinitionApi;
    @Autowired
    private FormDefApi4Hr formDefApi4Hr;
    @Autowired
    private ObjectApi4Base objectApi4Base;
    @Autowired
    private ObjectApi4Hr objectApi4Hr;
    /**
     * Two option shapes come from here: findOptionList yields string-valued maps (used for typed
     * beans), getOptions yields object-valued maps (used for column descriptors).
     */
    @Autowired
    private OptionsComponent optionsComponent;
    @Autowired
    private ObjectApi4Shared objectApi4Shared;
    /**
     * Used only by getPrivileges4FormField to run the batch data-scope check that feeds
     * getFieldsWithDetail.
     */
    @Autowired
    private PrivilegeCheckComponent privilegeCheckComponent;
    /**
     * Used only by the two cached getFields variants, which store each result as a Redis list and
     * read it back whole.
     */
    @Resource(name = "redisTemplate")
    private RedisTemplate redis;
    @Resource
    private SharedDataAssistApi sharedDataAssistApi;

    @Autowired
    private DataSearchApi dataSearchApi;


    /**
     * Forwards the request to the history search service and hands back only the data list, so
     * callers never handle a Response themselves.
     */
    public List<HisSearchData> findDataSearch(HistorySearchRequest request) {
        Response<List<HisSearchData>> search = dataSearchApi.search(request);

        // On failure the error is logged and turned into BizException; request.getCid() is
        // dereferenced while building the log text, so a null cid on this path raises
        // NullPointerException before BizException is thrown.
        if (!search.isSuccess()) {
            log.error("查询历史数据出错, Cid : " + request.getCid().toString() + "search : " + search.getMsg());

            throw new BizException("查询历史数据出错,mag:" + search.getMsg());
        }
        return search.getData();
    }

    /**
     * Builds a field map for select fields only: the key is the field code and the value is the
     * full definition; a later field with the same code replaces an earlier one. A failed response
     * becomes BizException carrying the whole response as JSON.
     */
    public Map<String, FormDefFieldDTO> getSelectObjFields(Long cid, Long categoryId) {

        FormDefinitionQueryRequest q = new FormDefinitionQueryRequest();
        FormDefinitionBase formDefinitionBase = new FormDefinitionBase();
        formDefinitionBase.setCid(cid);
        formDefinitionBase.setCategoryId(categoryId);
        q.setBaseInfo(formDefinitionBase);

        Response<List<FormDefFieldDTO>> formDefFullInfoResponse = objectApi.getObjFields(q);

        if (!formDefFullInfoResponse.isSuccess()) {
            log.error("查询对象字段失败，" + JsonUtil.toJson(formDefFullInfoResponse));
            throw new BizException("查询对象字段失败，" + JsonUtil.toJson(formDefFullInfoResponse));
        }

        List<FormDefFieldDTO> fields = formDefFullInfoResponse.getData();

        Map<String, FormDefFieldDTO> map = new HashMap<String, FormDefFieldDTO>();

        // Fields whose componentType is anything other than the exact string select, including
        // null, are left out of the map.
        fields.stream().forEach(new Consumer<FormDefFieldDTO>() {

            @Override
            public void accept(FormDefFieldDTO formDefFieldDTO) {
                if ("select".equals(formDefFieldDTO.getComponentType())) {

                    map.put(formDefFieldDTO.getFieldCode(), formDefFieldDTO);
                }
            }
        });
        return map;

    }

    /**
     * Maps each eligible select field's code to the display names of its options, making one
     * getNameValueList remote call per eligible field; failures from either call surface as
     * BizException.
     */
    public Map<String, List<String>> findFieldCodeSelectList(Long cid, Long categoryId) {

        FormDefinitionQueryRequest q = new FormDefinitionQueryRequest();
        FormDefinitionBase formDefinitionBase = new FormDefinitionBase();
        formDefinitionBase.setCid(cid);
        formDefinitionBase.setCategoryId(categoryId);
        q.setBaseInfo(formDefinitionBase);

        Response<List<FormDefFieldDTO>> formDefFullInfoResponse = objectApi.getObjFields(q);

        if (!formDefFullInfoResponse.isSuccess()) {
            log.error("查询对象字段失败，" + JsonUtil.toJson(formDefFullInfoResponse));
            throw new BizException("查询对象字段失败，" + JsonUtil.toJson(formDefFullInfoResponse));
        }

        List<FormDefFieldDTO> fields = formDefFullInfoResponse.getData();

        Map<String, List<String>> map = new HashMap<>();

        fields.stream().forEach(new Consumer<FormDefFieldDTO>() {

            @Override
            public void accept(FormDefFieldDTO formDefFieldDTO) {
                if ("select".equals(formDefFieldDTO.getComponentType())) {
                    String fieldCode = formDefFieldDTO.getFieldCode();
                    String optionSetBid = formDefFieldDTO.getOptionSetBid();
                    String extendProp = formDefFieldDTO.getExtendProp();
                    Map<String, Object> extendPropMap = Maps.newHashMap();
                    String optionUrlParam = null;
                    String optionUrl = null;
                    // extendProp is parsed as a JSON object only when non-blank; optionUrlParam
                    // and optionUrl are read from it as strings, otherwise both stay null.
                    if (StringUtil.isNotBlank(extendProp)) {
                        extendPropMap = JsonUtil.toMap(extendProp);
                        optionUrlParam = ObjectUtil.toString(extendPropMap.get("optionUrlParam"));
                        optionUrl = ObjectUtil.toString(extendPropMap.get("optionUrl"));
                    }

                    // A select field is expanded when extendProp is blank, or when optionUrl is
                    // non-blank without workUnit/select and optionUrlParam is non-blank containing
                    // neither 1037 nor 1035. Example:
                    // {"optionUrl":"/a/list","optionUrlParam":"x=5"} is expanded;
                    // {"optionUrl":"/org/workUnit/select","optionUrlParam":"x=5"} is skipped and
                    // gets no map entry.
                    if (StringUtil.isBlank(extendProp) || ((StringUtil.isNotBlank(optionUrl) && !optionUrl.contains("workUnit/select")) &&
                            (StringUtil.isNotBlank(optionUrlParam) && !optionUrlParam.contains("1037") && !optionUrlParam.contains("1035")))
                            ) {

                        List<String> value = Lists.newArrayList();
                        List<NameValue> nameValueList = ObjectFieldsComponent.this.getNameValueList(cid, categoryId, fieldCode, extendProp, optionSetBid);
                        if (CollectionUtils.isNotEmpty(nameValueList)) {
                            // Only non-null, non-empty names are kept, in the order the service
                            // returned them.
                            value = nameValueList.stream().filter(x -> null != x.getName() && !"".equals(x.getName())).map(NameValue::getName).collect(Collectors.toList());
                        }
                        // An expanded field with no options still gets an entry, mapped to an
                        // empty list, so presence of a key means the field qualified.
                        map.put(fieldCode, value);
                    }
                }
            }
        });
        return map;

    }


    /**
     * Copies all five arguments into one request for the shared data service; a failed response
     * becomes BizException with the response as JSON, otherwise its data is returned unchanged.
     */
    public List<NameValue> getNameValueList(Long cid, Long categoryId, String fieldCode, String extendProp, String optionSetBid) {
        NameValueRequest request = new NameValueRequest();
        request.setCid(cid);
        request.setCategoryId(categoryId);
        request.setFieldCode(fieldCode);
        request.setExtendProp(extendProp);
        request.setOptionSetBid(optionSetBid);
        Response<List<NameValue>> nameValueList = sharedDataAssistApi.getNameValueList(request);
        // No retry or fallback: one failed lookup aborts the caller, which for
        // findFieldCodeSelectList ends the whole map build.
        if (!nameValueList.isSuccess()) {
            throw new BizException("sharedDataAssistApi.getNameValueList.接口调用失败,msg:" + JsonUtil.toJson(nameValueList));
        }
        return nameValueList.getData();
    }


    /**
     * 根据categoryId查询对象的所有字段编码
     */
    public List<String> listFieldsByObject(Long cid, Long categoryId) {
        // Queries a one-element category list and returns the code of every field of the matching
        // object, in the order the service lists them.
        QryObjectAndFieldsReq fieldsReq = new QryObjectAndFieldsReq();
        fieldsReq.setCid(cid);

        List<Long> categortyIds = new ArrayList<>();
        categortyIds.add(categoryId);
        fieldsReq.setCategoryIds(categortyIds);

        Response<List<ObjectWithFieldsDTO>> fieldQueryResponse = objectApi.qryObjectAndFields(fieldsReq);
        // A failed call is only logged; like an empty answer or a missing category, it yields an
        // empty immutable list rather than an exception.
        if (!fieldQueryResponse.isSuccess()) {
            log.error("查询对象字段出错:" + JsonUtil.toJson(fieldQueryResponse));
            return Collections.emptyList();
        }

        List<ObjectWithFieldsDTO> objectWithFieldDtos = fieldQueryResponse.getData();
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(objectWithFieldDtos)) {
            return Collections.emptyList();
        }
        // Indexes returned objects by category id; the merge function keeps the later object when
        // ids repeat, so toMap does not throw on duplicates.
        Map<Long, ObjectWithFieldsDTO> categoryIdObjectMap = objectWithFieldDtos.stream().collect(Collectors.toMap(ObjectWithFieldsDTO::getCategoryId, Function.identity(), (m, n) -> n));
        ObjectWithFieldsDTO objectWithFieldsDTO = categoryIdObjectMap.get(categoryId);
        if (objectWithFieldsDTO == null) {
            return Collections.emptyList();
        }
        List<FormDefFieldDTO> formDefFieldDTOS = objectWithFieldsDTO.getFields();
        return formDefFieldDTOS.stream().map(FormDefFieldDTO::getFieldCode).collect(Collectors.toList());
    }

    /**
     * 根据categoryId查询对象的所有字段
     */
    public List<FormDefFieldDTO> listFieldsAndNameByObject(Long cid, Long categoryId) {
        // Same lookup and same empty-list fallbacks as listFieldsByObject, but returns the full
        // field definitions instead of just their codes.
        QryObjectAndFieldsReq fieldsReq = new QryObjectAndFieldsReq();
        fieldsReq.setCid(cid);

        List<Long> categortyIds = new ArrayList<>();
        categortyIds.add(categoryId);
        fieldsReq.setCategoryIds(categortyIds);

        Response<List<ObjectWithFieldsDTO>> fieldQueryResponse = objectApi.qryObjectAndFields(fieldsReq);
        if (!fieldQueryResponse.isSuccess()) {
            log.error("查询对象字段出错:" + JsonUtil.toJson(fieldQueryResponse));
            return Collections.emptyList();
        }

        List<ObjectWithFieldsDTO> objectWithFieldDtos = fieldQueryResponse.getData();
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(objectWithFieldDtos)) {
            return Collections.emptyList();
        }
        Map<Long, ObjectWithFieldsDTO> categoryIdObjectMap = objectWithFieldDtos.stream().collect(Collectors.toMap(ObjectWithFieldsDTO::getCategoryId, Function.identity(), (m, n) -> n));
        ObjectWithFieldsDTO objectWithFieldsDTO = categoryIdObjectMap.get(categoryId);
        if (objectWithFieldsDTO == null) {
            return Collections.emptyList();
        }
        // The returned list is whatever the object DTO holds, so changes to it by a caller act on
        // that DTO's list.
        return objectWithFieldsDTO.getFields();
    }


    /**
     * 根据Entity或DTO返回属性名
     */
    public <T> List<String> getObjectFields(Class<T> clazz) {
        // Lists column names for every field FieldUtil.getAllFields finds on the class, in that
        // order; rules are checked per field in the sequence below.
        List<String> fields = new ArrayList<>();
        try {
            List<Field> allFields = FieldUtil.getAllFields(clazz);
            for (Field field : allFields) {
                String fieldName = field.getName();
                // serialVersionUID is never listed.
                if ("serialVersionUID".equals(fieldName)) {
                    continue;
                }
                FieldAnnotation annotation = field.getAnnotation(FieldAnnotation.class);
                // property is checked before ignore, so a field carrying both a non-blank property
                // and ignore=true is still listed, under its property name.
                if (null != annotation && StringUtils.isNotBlank(annotation.property())) {
                    fields.add(annotation.property());
                    continue;
                }
                // Reached only when property is blank or there is no annotation; ignore=true then
                // drops the field.
                if (null != annotation && annotation.ignore()) {
                    continue;
                }
                // Fields with no annotation, or an annotation with blank property and ignore
                // false, are listed under their name as converted by
                // CaseFormatUtil.caseLowerUnderscore.
                fieldName = CaseFormatUtil.caseLowerUnderscore(fieldName);
                fields.add(fieldName);
            }
            return fields;
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }
    }

    /**
     * Returns a map from the camel-cased field code to the field's display name; a null cid or
     * categoryId gives an empty mutable map without calling the service.
     */
    public Map<String, String> getFields(Long cid, Long categoryId) {
        Map<String, String> map = Maps.newHashMap();
        // Both ids are required for the form-definition query, so missing ones short-circuit
        // before any remote call.
        if (cid == null || categoryId == null) {
            return map;
        }
        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        base.setCategoryId(categoryId);
        queryRequest.setBaseInfo(base);
        Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        ResponseUtil.isNotSuccess(formInfoDTOResponse);
        List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();
        if (CollectionUtils.isNotEmpty(fields)) {
            for (FormDefFieldDTO formDefFieldDTO : fields) {
                String fieldCode = formDefFieldDTO.getFieldCode();
                // Blank codes would produce a meaningless key, so such fields are skipped.
                if (StringUtils.isBlank(fieldCode)) {
                    continue;
                }
                String componentType = formDefFieldDTO.getComponentType();
                // Fields whose component type is subform are left out of the map.
                if ("subform".equals(componentType) || "relform".equals(fieldCode)) {
                    continue;
                }
                // Key comes from CaseFormatUtil.caseHump; two codes converting to the same key
                // leave only the later field's name.
                map.put(CaseFormatUtil.caseHump(fieldCode), formDefFieldDTO.getFieldName());
            }
        }
        return map;
    }


    /**
     * Builds one T per form field by copying same-named properties from the field definition,
     * adding an option list under config for select fields with an option set; null arguments give
     * an empty list.
     */
    public <T> List<T> getFields(Long cid, Long categoryId, Class<T> clazz) {
        if (cid == null || categoryId == null || clazz == null) {
            return Lists.newArrayList();
        }
        // Cached per cid, categoryId and class for five minutes. The key joins them with
        // separators, so distinct pairs never share a key. An empty or missing list falls
        // through to the form service.
        String cacheKey = fieldsCacheKey(cid, categoryId, clazz, true);
        // range from 0 to -1 reads the entire Redis list stored under the key.
        List rList = redis.opsForList().range(cacheKey, 0, -1);
        if (rList != null && rList.isEmpty() != true) return rList;
        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        base.setCategoryId(categoryId);
        queryRequest.setBaseInfo(base);
        Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        ResponseUtil.isNotSuccess(formInfoDTOResponse);
        List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();

        // Property descriptors are resolved once per call and reused for every field.
        PropertyDescriptor[] propertyDescriptors = BeanUtil.getPropertyDescriptors(clazz);
        List<T> tList = fields.stream().map(field -> {
            T t;
            try {
                // clazz needs an accessible no-argument constructor; if instantiation fails the
                // error is logged and that element of the list is null.
                t = clazz.newInstance();
            } catch (Exception e) {
                log.error("HrCommonFacadeImpl.getFields", e);
                return null;
            }
            // The field definition is flattened to a property map so T's setters can be matched by
            // name below.
            Map<String, Object> objectMap = BeanToolsUtil.bean2Map(field);

            String optionBid = field.getOptionSetBid();
            String componentType = field.getComponentType();
            // componentType is dereferenced directly, so every field must carry a component type
            // or this throws NullPointerException.
            if (componentType.equals("select") && optionBid != null) {
                List<Map<String, String>> optionList = optionsComponent.findOptionList(cid, optionBid);
                objectMap.put("config", optionList);
            }
            // Every writable property of T receives the map value of the same name, and null when
            // the name is absent. Example: T with setFieldCode and setConfig gets the field's code
            // and, for a select field with an option set, its option list; otherwise
            // setConfig(null). A setter that throws, such as on a type mismatch, is logged and the
            // rest continue.
            Arrays.stream(propertyDescriptors).forEach(prop -> {
                Method setter = prop.getWriteMethod();
                try {
                    if (setter != null) {
                        setter.invoke(t, objectMap.get(prop.getName()));
                    }
                } catch (Exception e) {
                    log.error("set值方法出错", e);
                }
            });
            // Each bean is returned in field order, so the cached list and the result keep the
            // order of the form definition.
            return t;
        }).collect(Collectors.toList());
        // Pushes every bean to the tail of the list at the key; the count Redis returns is not
        // used.
        redis.opsForList().rightPushAll(cacheKey, tList).longValue();//存入redis
        redis.expire(cacheKey, 5 * 60, TimeUnit.SECONDS);// 5分钟
        return tList;
    }

    public List<FormFieldBo> findFormField(Long categoryId) {
        FormDefinitionQueryRequest request = new FormDefinitionQueryRequest();
        request.setCid(1L);
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCategoryId(categoryId);
        request.setBaseInfo(base);

        objectApi.getObjFields(request);

        return Lists.newArrayList();
    }

    /**
     * Unlike getObjFields(Long, Long), cid is set on the request itself, not on its base info; the
     * response is passed to ResponseUtil.isNotSuccess and its data returned.
     */
    public List<FormDefFieldDTO> findFormField(Long cid, Long categoryId) {
        FormDefinitionQueryRequest request = new FormDefinitionQueryRequest();
        request.setCid(cid);
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCategoryId(categoryId);
        request.setBaseInfo(base);

        Response<List<FormDefFieldDTO>> result = objectApi.getObjFields(request);
        ResponseUtil.isNotSuccess(result);
        return result.getData();
    }

    /**
     * 获取所有字段配置
     *
     * @param cid        企业编号
     * @param categoryId 表单分类id
     * @return 所有字段配置
     */
    public List<Field4QryObjFullInfo> getAllFieldInfoList(Long cid, Long categoryId) {
        // Returns only the field list from qryObjFullInfo; the object data is dereferenced, so it
        // must be non-null.
        Obj4QryObjFullInfoDTO data = qryObjFullInfo(cid, categoryId);

        return data.getFields();
    }

    /**
     * 获取对象信息
     *
     * @param cid        企业编号
     * @param categoryId 表单分类id
     * @return 对象信息
     */
    public Obj4QryObjFullInfoDTO qryObjFullInfo(Long cid, Long categoryId) {
        // Only targetCid is set here, not cid, unlike qryObjFullInfoMap, which sets both to the
        // same value.
        QryObjFullInfoReq req = new QryObjFullInfoReq();
        req.setCategoryId(categoryId);
        req.setTargetCid(cid);

        Response<Obj4QryObjFullInfoDTO> response = objectApi4Shared.qryObjFullInfo(req);
        ResponseUtil.isNotSuccess(response);

        Obj4QryObjFullInfoDTO data = response.getData();
        return data;
    }


    /**
     * 获取所有配置了引用的字段
     *
     * @param cid        企业编号
     * @param categoryId 表单分类id
     * @return 配置了引用的字段
     */
    public List<ObjFieldTargetBO> getAllFieldTarget(Long cid, Long categoryId) {
        // Keeps fields whose fieldRef is non-blank, each converted to ObjFieldTargetBO; an empty
        // or null field list gives a new empty list.
        List<Field4QryObjFullInfo> allFieldInfoList = getAllFieldInfoList(cid, categoryId);

        if (CollUtil.isEmpty(allFieldInfoList)) {
            return CollUtil.newArrayList();
        }

        // Order follows the field list; fields with a null, empty or whitespace fieldRef are
        // dropped.
        List<ObjFieldTargetBO> fieldTargetBOS = allFieldInfoList.stream()
                .filter(s -> StrUtil.isNotBlank(s.getFieldRef()))
                .map(s -> ConvertUtils.convert(s, ObjFieldTargetBO::new))
                .collect(Collectors.toList());

        return fieldTargetBOS;
    }

    /**
     * 获取对象字段信息，按字段编码组成map
     *
     * @param cid        企业编号
     * @param categoryId 表单分类id
     */
    public Map<String, Field4QryObjFullInfo> qryObjFullInfoMap(Long cid, Long categoryId) {
        // Sets cid and targetCid to the same company; this variant tolerates failure instead of
        // going through ResponseUtil.
        QryObjFullInfoReq request = new QryObjFullInfoReq();
        request.setCid(cid);
        request.setCategoryId(categoryId);
        request.setTargetCid(cid);
        Response<Obj4QryObjFullInfoDTO> response = objectApi4Shared.qryObjFullInfo(request);
        // A null or failed response yields an empty map, so callers cannot tell a failure from an
        // object with no fields.
        if (response == null || !response.isSuccess()) {
            return MapUtil.newHashMap(0);
        }
        Obj4QryObjFullInfoDTO objFullInfo = response.getData();
        // The field map is built by DataProcess.getFieldMap from the full object info.
        Map<String, Field4QryObjFullInfo> objFullInfoMap = DataProcess.getFieldMap(objFullInfo);
        return objFullInfoMap;
    }

    /**
     * 获取字段与其引用字段的对应关系
     *
     * @param cid        企业编号
     * @param categoryId 表单分类id
     */
    public Map<String, String> qryObjFullInfoTargetMap(Long cid, Long categoryId) {
        // Keeps only entries whose fieldRef is non-blank. Example: {a: ref x.b, c: ref ""} becomes
        // {a: x.b}.
        Map<String, Field4QryObjFullInfo> objFullInfoMap = qryObjFullInfoMap(cid, categoryId);

        Map<String, String> map = new HashMap<>();
        // Keys are kept exactly as qryObjFullInfoMap returned them; a failed lookup upstream
        // therefore gives an empty map here too.
        objFullInfoMap.forEach((k, v) -> {
            if (StrUtil.isNotBlank(v.getFieldRef())) {
                map.put(k, v.getFieldRef());
            }
        });

        return map;
    }


    /**
     * Same filter as getAllFieldTarget, but returns (fieldCode, fieldRef) pairs; a list keeps
     * field order and any repeated codes, which a map would collapse.
     */
    public List<Pair<String, String>> getAllFieldTargetMap(Long cid, Long categoryId) {
        List<Field4QryObjFullInfo> allFieldInfoList = getAllFieldInfoList(cid, categoryId);

        if (CollUtil.isEmpty(allFieldInfoList)) {
            return CollUtil.newArrayList();
        }

        List<Pair<String, String>> pairList = allFieldInfoList.stream()
                .filter(s -> StrUtil.isNotBlank(s.getFieldRef()))
                .map(s -> {
                    ObjFieldTargetBO targetBO = ConvertUtils.convert(s, ObjFieldTargetBO::new);
                    // Each pair is read from the converted ObjFieldTargetBO, so its code and
                    // reference are whatever the conversion set.
                    return new Pair<String, String>(targetBO.getFieldCode(), targetBO.getFieldRef());
                })
                .collect(Collectors.toList());


        return pairList;
    }


    /**
     * 批量获取表单和字段
     */
    public Response<List<FormDefinitionDTO>> qryFormsByView(QryFormsByViewReq req) {
        // Raw pass-through; the caller must check success on the returned Response.
        return formDefApi4Hr.qryFormsByView(req);
    }

    /**
     * 批量查询表单字段
     */
    public Response<List<Form4QryFieldsByTagsBatchDTO>> qryFieldsByTagsBatch(QryFieldsByTagsBatchReq req) {
        // Raw pass-through; the caller must check success on the returned Response.
        return formDefApi4Hr.qryFieldsByTagsBatch(req);
    }

    /**
     * @description 获取表单的所有字段包括字段中文名称, 以及下拉框字段填充相应的数据
     */
    public List<ColumnDto> getFieldList(Long cid, Long categoryId, boolean batchEditOnly, List<String> fieldTags, Map<String, Object> otherData) {
        // Builds ColumnDto descriptors for a form's fields, with options for select-like fields
        // and overrides for a few known codes; null ids give an empty list without a remote call.
        if (cid == null || categoryId == null) {
            return Collections.emptyList();
        }
        List<ColumnDto> list = new ArrayList<>();
        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        base.setCategoryId(categoryId);
        queryRequest.setBaseInfo(base);

        // The tag filter is sent only when fieldTags is non-empty; otherwise all fields come back.
        if (ObjectUtil.isNotEmpty(fieldTags)) {
            queryRequest.setFieldTags(fieldTags);
        }
        Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        ResponseUtil.isNotSuccess(formInfoDTOResponse);
        List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();
        if (CollectionUtils.isNotEmpty(fields)) {
            for (FormDefFieldDTO formDefFieldDTO : fields) {
                String fieldCode = formDefFieldDTO.getFieldCode();
                // The bid field is never turned into a column.
                if ("bid".equals(fieldCode)) {
                    continue;
                }
                // With batchEditOnly, only fields whose canBatchEdit equals the active marker 1
                // are kept.
                if (batchEditOnly) {
                    if (!active.equals(formDefFieldDTO.getCanBatchEdit())) {
                        continue;
                    }
                }

                boolean hidden = false;
                String componentType = formDefFieldDTO.getComponentType();
                // hidden type marks a column hidden, except job_grade and position_bid, which are
                // shown and switched to select below.
                if ("hidden".equals(componentType)) {
                    if (!"job_grade".equals(fieldCode) && !"position_bid".equals(fieldCode)) {
                        hidden = true;
                    }
                }
                ColumnDto columnDto = new ColumnDto();
                columnDto.setLabel(formDefFieldDTO.getFieldName());
                columnDto.setFieldCode(fieldCode);
                columnDto.setProp(fieldCode);
                columnDto.setHidden(hidden);
                columnDto.setSortOrder(formDefFieldDTO.getSortOrder());

                ColumnTypeDto columnTypeDto = new ColumnTypeDto();
                columnTypeDto.setType(componentType);
                columnTypeDto.setPlaceholder(formDefFieldDTO.getPlaceholder());
                columnTypeDto.setSubType(formDefFieldDTO.getSubType());

                String optionSetBid = formDefFieldDTO.getOptionSetBid();
                // Options load when the type is select or an option set is given, so a non-select
                // field with an option set gets a config too, and a select with a blank option set
                // still calls getOptions.
                if ("select".equals(componentType) || StringUtil.isNotBlank(optionSetBid)) {
                    List<Map<String, Object>> options = optionsComponent.getOptions(cid, optionSetBid, null);
                    columnTypeDto.setConfig(options);
                }

                /*todo 兼容
                 *1: 职位（岗位）
                 *2: 职级
                 *3: 工种编号
                 *4: 离职原因
                 * */
                if ("position_bid".equals(fieldCode) || "personal_profile.position_bid".equals(fieldCode)) {
                    // otherData must be non-null and should hold positionOpts as a list of maps;
                    // the cast is unchecked and a missing key sets config to null.
                    List<Map<String, Object>> positionOpts = (List<Map<String, Object>>) otherData.get("positionOpts");
                    columnTypeDto.setConfig(positionOpts);
                    columnTypeDto.setType("select"); // 字段这里定义的是hidden
                } else if ("job_description".equals(fieldCode)) {
                    // 目前的兼容方式是通过fieldCode来处理需要页面展示下拉框的表单字段
                    List<Map<String, Object>> jobOpts = (List<Map<String, Object>>) otherData.get("jobOpts");
                    columnTypeDto.setConfig(jobOpts);
                    columnTypeDto.setType("select");
                } else if ("job_grade".equals(fieldCode)) {
                    // job_grade only switches its type to select; its config is whatever the
                    // generic option step above set, if anything.
                    columnTypeDto.setType("select"); // 字段定义的是hidden
                } else if ("dimission_reason".equals(fieldCode)) {
                    // A configured option set takes priority; only without one are the company's
                    // dimission reasons used.
                    if (StringUtils.isNotBlank(optionSetBid)) {
                        List<Map<String, Object>> options = optionsComponent.getOptions(cid, optionSetBid, null);
                        columnTypeDto.setConfig(options);
                    } else {
                        // Each reason map gains a label copied from reasonTitle in place, so the
                        // option UI finds the text under label.
                        List<Map<String, String>> dimissionReasionOpts = optionsComponent.getDimissionReasionOpts(cid);
                        for (Map<String, String> tmp : dimissionReasionOpts) {
                            tmp.put("label", tmp.get("reasonTitle"));
                        }
                        columnTypeDto.setConfig(dimissionReasionOpts);
                    }
                    columnTypeDto.setType("select");
                }
                // The option set id is recorded for every field, including those whose config came
                // from otherData.
                columnTypeDto.setOptionSetBid(optionSetBid);
                columnDto.setColnumType(columnTypeDto);
                list.add(columnDto);
            }
        }

        return list;
    }

    /**
     * @description 获取表单的原始字段信息
     */
    public List<FormDefFieldDTO> getFormDefFieldDTOs(Long cid, Long categoryId) {
        // Returns the raw field list; null ids or a failed response give an empty list instead of
        // an exception.
        if (cid == null || categoryId == null) {
            return Collections.emptyList();
        }

        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        base.setCategoryId(categoryId);
        queryRequest.setBaseInfo(base);

        Response<FormDefFullInfoDTO> formInfoResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        // Unlike most methods here, failure is swallowed rather than passed to ResponseUtil.
        if (!formInfoResponse.isSuccess()) {
            return Collections.emptyList();
        }
        return formInfoResponse.getData().getFields();
    }

    /**
     * Like the uncached getFields, but keeps only batch-editable fields other than bid, always
     * attaches select options, and does not touch the Redis cache.
     */
    public <T> List<T> getEditFields(Long cid, Long categoryId, Class<T> clazz) {
        if (cid == null || categoryId == null || clazz == null) {
            return Lists.newArrayList();
        }
        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        base.setCategoryId(categoryId);
        queryRequest.setBaseInfo(base);
        Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        ResponseUtil.isNotSuccess(formInfoDTOResponse);
        List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();

        PropertyDescriptor[] propertyDescriptors = BeanUtil.getPropertyDescriptors(clazz);

        List<T> tList = Lists.newArrayList();
        for (FormDefFieldDTO field : fields) {
            T t;
            try {
                // An instance is created before the bid and batch-edit checks, so skipped fields
                // are still instantiated.
                t = clazz.newInstance();
            } catch (Exception e) {
                log.error("getEditFields", e);
                // Unlike getFields, a failed instantiation makes the whole method return null
                // rather than one null element.
                return null;
            }
            String fieldCode = field.getFieldCode();
            if ("bid".equals(fieldCode)) {
                continue;
            }
            // Fields with canBatchEdit other than 1, including null, are skipped.
            if (!new Integer(1).equals(field.getCanBatchEdit())) {
                continue;
            }
            Map<String, Object> objectMap = BeanToolsUtil.bean2Map(field);

            String optionBid = field.getOptionSetBid();
            String componentType = field.getComponentType();
            // componentType is dereferenced directly, so every kept field must carry a component
            // type.
            if (componentType.equals("select") && optionBid != null) {
                List<Map<String, String>> optionList = optionsComponent.findOptionList(cid, optionBid);
                objectMap.put("config", optionList);
            }
            Arrays.stream(propertyDescriptors).forEach(prop -> {
                Method setter = prop.getWriteMethod();
                try {
                    if (setter != null) {
                        setter.invoke(t, objectMap.get(prop.getName()));
                    }
                } catch (Exception e) {
                    log.error("set值方法出错", e);
                }
            });
            tList.add(t);
        }

        return tList;
    }

    /**
     * 批量查询表单字段
     *
     * @param cid        企业id
     * @param categoryId 所属表单
     * @param clazz      查询的字段信息
     * @param isOptionSet 是否查询字段选项
     */
    public <T> List<T> getFields(Long cid, Long categoryId, Class<T> clazz, Boolean isOptionSet) {
        if (cid == null || categoryId == null || clazz == null) {
            return Lists.newArrayList();
        }
        // A null flag means no option lookup.
        Boolean optionSet = Optional.ofNullable(isOptionSet).orElse(false);

        // Uses the same key format as the three-argument getFields, with the option flag
        // included, and the same five-minute lifetime.
        String cacheKey = fieldsCacheKey(cid, categoryId, clazz, optionSet);
        List rList = redis.opsForList().range(cacheKey, 0, -1);
        if (rList != null && rList.isEmpty() != true) return rList;
        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        base.setCategoryId(categoryId);
        queryRequest.setBaseInfo(base);
        Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        ResponseUtil.isNotSuccess(formInfoDTOResponse);
        List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();

        PropertyDescriptor[] propertyDescriptors = BeanUtil.getPropertyDescriptors(clazz);
        List<T> tList = fields.stream().map(field -> {
            T t;
            try {
                t = clazz.newInstance();
            } catch (Exception e) {
                log.error("HrCommonFacadeImpl.getFields", e);
                return null;
            }
            Map<String, Object> objectMap = BeanToolsUtil.bean2Map(field);
            // 查询选项
            if (optionSet) {
                // With the flag set, options are attached exactly as in the three-argument
                // getFields; without it, T's config property receives null.
                String optionBid = field.getOptionSetBid();
                String componentType = field.getComponentType();
                if (componentType.equals("select") && optionBid != null) {
                    List<Map<String, String>> optionList = optionsComponent.findOptionList(cid, optionBid);
                    objectMap.put("config", optionList);
                }
            }
            Arrays.stream(propertyDescriptors).forEach(prop -> {
                Method setter = prop.getWriteMethod();
                try {
                    if (setter != null) {
                        setter.invoke(t, objectMap.get(prop.getName()));
                    }
                } catch (Exception e) {
                    log.error("set值方法出错", e);
                }
            });
            return t;
        }).collect(Collectors.toList());
        redis.opsForList().rightPushAll(cacheKey, tList).longValue();
        redis.expire(cacheKey, 5 * 60, TimeUnit.SECONDS);
        return tList;
    }

    /**
     * Joins all four parts with colons. Example: cid 12, categoryId 3, class com.x.Col, options
     * true gives 12:3:com.x.Col:true; the three-argument getFields and this one called with true
     * share that key.
     */
    private String fieldsCacheKey(Long cid, Long categoryId, Class<?> clazz, boolean withOptions) {
        return cid + ":" + categoryId + ":" + clazz.getName() + ":" + withOptions;
    }

    /**
     * Returns plain maps describing columns, with privilege filtering when key is given: fields
     * the user cannot see are dropped and fields without update rights are read-only. Null ids
     * give an empty list.
     */
    public List<Map<String, Object>> getFieldsWithDetail(Long cid, Long categoryId, boolean batchEditOnly, String key, Long uid, Map<String, Object> otherData) {
        if (cid == null || categoryId == null) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        base.setCategoryId(categoryId);
        queryRequest.setBaseInfo(base);

        // Two timers are taken: one around the form-definition call and one around privilege and
        // column building.
        long start = System.currentTimeMillis();
        Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        log.error("hr-dimission-查询form api getFormDefFullInfo请求响应_times：" + (System.currentTimeMillis() - start) / 1000.0);
        long start2 = System.currentTimeMillis();

        Map<String, List<String>> privilegeMap = Maps.newHashMap();
        Boolean authority = false;

        // A non-empty key turns on privilege filtering, and then uid is mandatory.
        if (ObjectUtil.isNotEmpty(key)) {
            if (ObjectUtil.isEmpty(uid)) {
                log.error("uid必传");
                throw new BizException("uid必传");
            }
            List<FormDefFullInfoDTO> formDefFullInfoDTOS = Lists.newArrayList();
            formDefFullInfoDTOS.add(formInfoDTOResponse.getData());
            Map<String, Map<String, List<String>>> privilegesMap = getPrivileges4FormField(formDefFullInfoDTOS, cid, key, uid);
            // Privileges are looked up by the table of the category's enum entry; if the category
            // has no enum entry, privilegeMap stays empty while authority becomes true, so every
            // field is skipped and the result is empty.
            CategoryIdEnum categoryEnum = CategoryIdEnum.getByCategotyId(categoryId);
            if (ObjectUtil.isNotEmpty(categoryEnum)) {
                // When the table has no field privileges at all, an empty list is returned at
                // once.
                privilegeMap = privilegesMap.get(categoryEnum.getTable());
                if (ObjectUtil.isEmpty(privilegeMap)) {
                    return list;
                }
            }
            // From here each field must appear in privilegeMap to be listed.
            authority = true;
        }

        ResponseUtil.isNotSuccess(formInfoDTOResponse);
        List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();
        if (CollectionUtils.isNotEmpty(fields)) {
            for (FormDefFieldDTO formDefFieldDTO : fields) {
                String fieldCode = formDefFieldDTO.getFieldCode();
                if ("bid".equals(fieldCode)) {
                    continue;
                }
                // With batchEditOnly, only fields whose canBatchEdit equals 1 are kept.
                if (batchEditOnly) {
                    if (!new Integer(1).equals(formDefFieldDTO.getCanBatchEdit())) {
                        continue;
                    }
                }

                boolean readOnly = false;
                // Example: ["#view"] gives readOnly true, ["#view","#update"] gives false, and a
                // code missing from the map or mapped to an empty list is dropped.
                if (authority) {
                    List<String> keyS = privilegeMap.get(fieldCode);
                    if (ObjectUtil.isEmpty(keyS)) continue;
                    if (!keyS.contains("#update")) readOnly = true;
                }


                boolean hidden = false;
                String componentType = formDefFieldDTO.getComponentType();
                // Same hidden rule as getFieldList: hidden type hides the column except job_grade
                // and position_bid.
                if ("hidden".equals(componentType)) {
                    if (!"job_grade".equals(fieldCode) && !"position_bid".equals(fieldCode)) {
                        hidden = true;
                    }
                }
                Map<String, Object> fieldDetailMap = new HashMap<>();
                fieldDetailMap.put("label", formDefFieldDTO.getFieldName());
                fieldDetailMap.put("fieldCode", fieldCode);
                fieldDetailMap.put("prop", fieldCode);
                fieldDetailMap.put("hidden", hidden);
                fieldDetailMap.put("readOnly", readOnly);
                // A null sortOrder defaults to 10000.
                fieldDetailMap.put("sort", formDefFieldDTO.getSortOrder() == null ? 10000 : formDefFieldDTO.getSortOrder().intValue());
                fieldDetailMap.put("tags", formDefFieldDTO.getTags());

                Map<String, Object> columnTypeMap = new HashMap<>();
                columnTypeMap.put("type", componentType);
                columnTypeMap.put("placeholder", formDefFieldDTO.getPlaceholder());
                columnTypeMap.put("subType", formDefFieldDTO.getSubType());

                String optionSetBid = formDefFieldDTO.getOptionSetBid();
                // Same option rule as getFieldList: select type or a non-blank option set triggers
                // getOptions.
                if ("select".equals(componentType) || StringUtil.isNotBlank(optionSetBid)) {
                    List<Map<String, Object>> options = optionsComponent.getOptions(cid, optionSetBid, null);
                    columnTypeMap.put("config", options);
                }
                /*todo 兼容
                 *1: 职位（岗位）
                 *2: 职级
                 *3: 离职原因
                 *4: 组织
                 * */
                if ("position_bid".equals(fieldCode) || "personal_profile.position_bid".equals(fieldCode) || "position_fresh".equals(fieldCode)) {
                    // Besides the codes getFieldList handles, position_fresh also takes
                    // positionOpts from otherData; a missing key sets config to null.
                    List<Map<String, Object>> positionOpts = (List<Map<String, Object>>) otherData.get("positionOpts");
                    columnTypeMap.put("config", positionOpts);
                    columnTypeMap.put("type", "select"); // 字段这里定义的是hidden
                } else if ("job_grade".equals(fieldCode)) {
                    // Only the type is switched; config stays as the generic option step left it.
                    columnTypeMap.put("type", "select"); // 字段定义的是hidden
                } else if ("dimission_reason".equals(fieldCode)) {
                    // Unlike getFieldList, the type becomes select only in the fallback branch
                    // that uses dimission reasons.
                    if (StringUtils.isNotBlank(optionSetBid)) {
                        List<Map<String, Object>> options = optionsComponent.getOptions(cid, optionSetBid, null);
                        columnTypeMap.put("config", options);
                    } else {
                        List<Map<String, String>> dimissionReasionOpts = optionsComponent.getDimissionReasionOpts(cid);
                        for (Map<String, String> tmp : dimissionReasionOpts) {
                            tmp.put("label", tmp.get("reasonTitle"));
                        }
                        columnTypeMap.put("config", dimissionReasionOpts);
                        columnTypeMap.put("type", "select");
                    }
                } else if ("did".equals(fieldCode) || "personal_profile.did".equals(fieldCode)) {
                    // otherData must hold unitDOS as a list of WorkUnitDto; each unit becomes an
                    // option with the unit name as label and its did as value.
                    List<WorkUnitDto> unitDOS = (List<WorkUnitDto>) otherData.get("unitDOS");
                    List<HashMap<String, Object>> orgsMap = unitDOS.stream().map(unitDO -> {
                        HashMap<String, Object> option = new HashMap<>();
                        option.put("label", unitDO.getName());
                        option.put("value", unitDO.getDid());
                        return option;
                    }).collect(Collectors.toList());
                    columnTypeMap.put("config", orgsMap);
                }
                // The option set id is recorded on every column type map.
                columnTypeMap.put("optionSetBid", optionSetBid);
                fieldDetailMap.put("colnumType", columnTypeMap);

                list.add(fieldDetailMap);
            }
        }
        log.error("hr-dimission-查询form api formInfoDTOResponse请求响应_times：" + (System.currentTimeMillis() - start2) / 1000.0);
        return list;
    }

    /**
     * Resolves which fields the user may view and update, per form code: one batch check covers
     * both privileges for all given forms, and the result is parsed into formCode → fieldCode →
     * list of granted privileges.
     */
    private Map<String, Map<String, List<String>>> getPrivileges4FormField(List<FormDefFullInfoDTO> allFormDefList, Long cid, String key, Long uid) {
        Map<String, Map<String, List<String>>> formFieldPrivilegeMap = new HashMap<String, Map<String, List<String>>>();
        // Form codes are sent as form#<code>; parseFieldPrivilege strips this prefix again when
        // reading the answer.
        String type = "form#";
        //全部form_code值
        List<String> formCodeList = allFormDefList.stream()
                .map(o -> (type + o.getFormCode())).collect(Collectors.toList());
        //每个形态对应的字段清单
        Map<String, List<FormDefFieldDTO>> fieldGroupMap = new HashMap<String, List<FormDefFieldDTO>>();
        // Fields are grouped by raw form code, without the prefix, so they match the stripped
        // codes in parseFieldPrivilege; a repeated form code keeps the later field list.
        allFormDefList.stream().forEach(formBean -> fieldGroupMap.put(formBean.getFormCode(), formBean.getFields()));
        List<DataScopeRequest> dataScopeRequestList = new ArrayList<DataScopeRequest>();
        // Request keys are key+#view and key+#update; example: key k gives k#view and k#update,
        // the same strings parseFieldPrivilege looks up.
        dataScopeRequestList.add(createDataScopeReq(formCodeList, key, "#view"));
        dataScopeRequestList.add(createDataScopeReq(formCodeList, key, "#update"));

        PrivilegeDataScopeBatchCheck req = new PrivilegeDataScopeBatchCheck();
        req.setCheckCid(cid);
        req.setUid(uid);
        req.setDataScopeRequestList(dataScopeRequestList);
        Long start = System.currentTimeMillis();
        // The check runs for checkCid and uid, so the same key can yield different fields per
        // user.
        Response<Map<String, Map<String, PrivilegeDataScopeCheckDTO>>> response =  privilegeCheckComponent.privilegeDataScopeBatchCheck(req);
        Long end = System.currentTimeMillis();
        System.out.println("cost:"+(end-start));


        // A null or failed response becomes BizException, with an empty message when the response
        // is null.
        if ((null == response) || (!response.isSuccess())) {
            String msg = (null == response) ? "" : response.getMsg();
            throw new com.drararix.commons.ex.BizException(msg);
        }
        Map<String, Map<String, PrivilegeDataScopeCheckDTO>> privilegeMap = response.getData();
        // An empty privilege answer yields an empty map, which makes getFieldsWithDetail return no
        // fields when a category table is resolved.
        if (ObjectUtil.isEmpty(privilegeMap)) return formFieldPrivilegeMap;

        // #view is parsed before #update, so a field granted both ends up with the list [#view,
        // #update].
        parseFieldPrivilege(key, "#view", formFieldPrivilegeMap, fieldGroupMap, privilegeMap, type);
        parseFieldPrivilege(key, "#update", formFieldPrivilegeMap, fieldGroupMap, privilegeMap, type);
        return formFieldPrivilegeMap;
    }

    /**
     * Builds one data-scope request whose key is key plus the privilege suffix, covering all form
     * type codes given.
     */
    private DataScopeRequest createDataScopeReq(List<String> formCodeList, String key, String privilege) {
        DataScopeRequest delReqTab = new DataScopeRequest();
        delReqTab.setKey(key + privilege);
        delReqTab.setFormTypeCode(formCodeList);
        return delReqTab;
    }

    /**
     * Adds one privilege to formFieldPrivilegeMap for every form and field the matching scope
     * allows. Example: scope {"type":"ALL"} for form#emp with fields a, b gives emp → {a:[#view],
     * b:[#view]}; a later #update scope {"fieldCode":["a"]} makes a:[#view,#update].
     */
    private void parseFieldPrivilege(String privilegeCheckKey, String privilege,
                                     Map<String, Map<String, List<String>>> formFieldPrivilegeMap,
                                     Map<String, List<FormDefFieldDTO>> fieldGroupMap,
                                     Map<String, Map<String, PrivilegeDataScopeCheckDTO>> privilegeMap,
                                     String type) {
        // The entry is found by the exact key sent in createDataScopeReq; if it is absent or
        // empty, nothing is added.
        Map<String, PrivilegeDataScopeCheckDTO> viewPrivilegeMap = privilegeMap.get(privilegeCheckKey + privilege);
        if (ObjectUtil.isNotEmpty(viewPrivilegeMap)) {
            for (String o : viewPrivilegeMap.keySet()) {
                // replace removes every occurrence of the prefix; a null key maps to the empty
                // form code.
                String formCode = null == o ? "" : o.replace(type, "");
                if (!formFieldPrivilegeMap.containsKey(formCode)) {
                    formFieldPrivilegeMap.put(formCode, new HashMap<>());
                }
                Map<String, List<String>> fieldPrivilege = formFieldPrivilegeMap.get(formCode);
                if (null == fieldPrivilege) {
                    continue;
                }
                PrivilegeDataScopeCheckDTO privilegeDataScopeCheck = viewPrivilegeMap.get(o);
                if (null == privilegeDataScopeCheck || StringUtils.isBlank(privilegeDataScopeCheck.getScope())) {
                    continue;
                }
                // The scope is parsed as a JSON object; a blank scope was skipped just above.
                JSONObject scopeJson = JSON.parseObject(privilegeDataScopeCheck.getScope());
                // Type ALL grants the privilege to every field of the form listed in
                // fieldGroupMap; a form code with no known fields adds nothing.
                if ("ALL".equals(scopeJson.getString("type"))) {
                    List<FormDefFieldDTO> fields = fieldGroupMap.get(formCode);
                    if (ObjectUtil.isNotEmpty(fields)) {
                        log.info("fieldPrivilege:" + fieldPrivilege);
                        for (FormDefFieldDTO field : fields) {
                            if (ObjectUtil.isNotEmpty(field)) {
                                log.info("field value:" + field);
                                if (!fieldPrivilege.containsKey(field.getFieldCode())) {
                                    fieldPrivilege.put(field.getFieldCode(), new ArrayList<>());
                                }
                                if (fieldPrivilege.get(field.getFieldCode()) != null) {
                                    log.info("fieldPrivilege.get(field.getFieldCode()):" + fieldPrivilege.get(field.getFieldCode()));
                                    fieldPrivilege.get(field.getFieldCode()).add(privilege);
                                }
                            }
                        }
                    }
                } else {
                    // Otherwise only the codes in the fieldCode array are granted; a code listed
                    // twice has the privilege added twice.
                    JSONArray fields = scopeJson.getJSONArray("fieldCode");
                    if (null != fields && fields.size() > 0) {
                        for (int i = 0; i < fields.size(); i++) {
                            if (!fieldPrivilege.containsKey(fields.getString(i))) {
                                fieldPrivilege.put(fields.getString(i), new ArrayList<>());
                            }
                            if (fieldPrivilege.get(fields.getString(i)) != null) {
                                fieldPrivilege.get(fields.getString(i)).add(privilege);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Raw pass-through; the caller must check success on the returned Response.
     */
    public Response<FormDefFullInfoDTO> getFormDefFullInfo(FormDefinitionQueryRequest queryRequest) {
        return formDefinitionApi.getFormDefFullInfo(queryRequest);
    }

    /**
     * cid goes into the base info here, whereas findFormField(Long, Long) sets it on the request;
     * the response is passed to ResponseUtil.isNotSuccess before its data is returned.
     */
    public List<FormDefFieldDTO> getObjFields(Long cid, Long categoryId) {
        FormDefinitionQueryRequest q = new FormDefinitionQueryRequest();
        FormDefinitionBase formDefinitionBase = new FormDefinitionBase();
        formDefinitionBase.setCid(cid);
        formDefinitionBase.setCategoryId(categoryId);
        q.setBaseInfo(formDefinitionBase);

        Response<List<FormDefFieldDTO>> response = objectApi.getObjFields(q);
        ResponseUtil.isNotSuccess(response);
        return response.getData();
    }

    /**
     * Raw pass-through to the object field query; the caller must check success.
     */
    public Response<List<FormDefFieldDTO>> getObjFields(FormDefinitionQueryRequest request) {
        return objectApi.getObjFields(request);
    }

    /**
     * Raw pass-through; the caller must check success on the returned Response.
     */
    public Response<List<ObjectWithFieldsDTO>> qryObjectAndFields(QryObjectAndFieldsReq request) {
        return objectApi.qryObjectAndFields(request);
    }

    /**
     * Raw pass-through to the base object client; the caller must check success.
     */
    public Response<FormDefFullInfoDTO> findObjctAndFields(FormDefinitionBaseReq request) {
        return objectApi4Base.findObjctAndFields(request);
    }

    /**
     * Raw pass-through to the object client; the caller must check success.
     */
    public Response<List<Obj4QryObjWithCodeDTO>> qryObjWithCode(QryObjWithCodeReq request) {
        return objectApi4Hr.qryObjWithCode(request);
    }

    /**
     * 查询对象下可批量编辑的字段
     */
    public List<BatchEditColumnDto> getBatchEditFieldList(Long cid, CategoryFromAndObjectEnum categoryFromAndObjectEnum) {
        // Lists batch-editable fields of the object named by the enum entry; no options are
        // loaded, only each field's option set id is recorded. Null arguments give an empty list.
        if (cid == null || categoryFromAndObjectEnum == null) {
            return Collections.emptyList();
        }
        List<BatchEditColumnDto> list = new ArrayList<>();
        FormDefinitionQueryRequest queryRequest = new FormDefinitionQueryRequest();
        FormDefinitionBase base = new FormDefinitionBase();
        base.setCid(cid);
        // The form definition is queried by the enum's object category id.
        base.setCategoryId(categoryFromAndObjectEnum.getObjectCategoryId());
        queryRequest.setBaseInfo(base);
        Response<FormDefFullInfoDTO> formInfoDTOResponse = formDefinitionApi.getFormDefFullInfo(queryRequest);
        ResponseUtil.isNotSuccess(formInfoDTOResponse);
        List<FormDefFieldDTO> fields = formInfoDTOResponse.getData().getFields();
        if (CollectionUtils.isNotEmpty(fields)) {
            for (FormDefFieldDTO formDefFieldDTO : fields) {
                String fieldCode = formDefFieldDTO.getFieldCode();
                if ("bid".equals(fieldCode)) {
                    continue;
                }
                // Only fields whose canBatchEdit equals the active marker 1 are kept, and bid is
                // always left out.
                if (!active.equals(formDefFieldDTO.getCanBatchEdit())) {
                    continue;
                }

                BatchEditColumnDto columnDto = new BatchEditColumnDto();
                columnDto.setFormCategoryId(categoryFromAndObjectEnum.getObjectCategoryId().toString());
                columnDto.setObjectCategoryId(categoryFromAndObjectEnum.getCategotyId().toString());
                columnDto.setFieldName(formDefFieldDTO.getFieldName());
                columnDto.setRefObjFieldCode(fieldCode);
                // formCode for every column is the enum's table, not a value from the field
                // definition.
                columnDto.setFormCode(categoryFromAndObjectEnum.getTable());
                columnDto.setSort(formDefFieldDTO.getSortOrder());

                ColumnTypeDto columnTypeDto = new ColumnTypeDto();
                columnTypeDto.setType(formDefFieldDTO.getComponentType());
                columnTypeDto.setPlaceholder(formDefFieldDTO.getPlaceholder());
                columnTypeDto.setSubType(formDefFieldDTO.getSubType());
                // Unlike getFieldList, no config is set; consumers must resolve options from this
                // id themselves.
                columnTypeDto.setOptionSetBid(formDefFieldDTO.getOptionSetBid());
                columnDto.setColnumType(columnTypeDto);
                list.add(columnDto);
            }
        }
        return list;
    }

    /**
     * Looks up an object definition by its table code for the target company; the response is
     * passed to ResponseUtil.isNotSuccess before its data is returned.
     */
    public FormDefinitionDTO findObjectByTableCode(Long cid, String tableCode) {
        FormDefinitionBaseReq request = new FormDefinitionBaseReq();
        request.setTargetCid(cid);
        request.setFormCode(tableCode);
        Response<FormDefinitionDTO> formDefinitionDTOResponse = objectApi4Base.findObjct(request);
        ResponseUtil.isNotSuccess(formDefinitionDTOResponse);
        return formDefinitionDTOResponse.getData();
    }

    /**
     * Lists form definitions for the request; a failed response becomes BizException carrying the
     * service message.
     */
    public List<FormDefinitionDTO> listByCid(FormDefinitionQueryRequest request) {
        Response<List<FormDefinitionDTO>> listResponse = objectApi.listByCid(request);
        if (!listResponse.isSuccess()) {
            throw new BizException("FormObjectApi.listByCid() error;msg:" + listResponse.getMsg());
        }
        return listResponse.getData();
    }
}
