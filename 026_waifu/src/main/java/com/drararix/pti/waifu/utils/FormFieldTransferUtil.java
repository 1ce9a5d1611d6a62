/*
 * Converts form and query data between loose key-value maps and typed Java beans, in both
 * directions. The FormDTO transfer and the transferMap methods fill bean fields from a data map,
 * consuming matched keys, and turn the remaining keys that match form field definitions into
 * BaseExtendDO key/value rows. The overloads taking a row list and a FormDTO go the other way,
 * rebuilding a form data map from such rows plus a fixed JSON object. The Result-map and plain-map
 * converters fill beans by reflection, several through switchFieldType, and the extensive variants
 * route unmatched keys into the target's extend map. Bean-building converters mostly rethrow
 * failures as BizException with only the message; map2Bean and resultMap2Bean return null on
 * instantiation or access failures instead.
 */
package com.drararix.pti.waifu.utils;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import com.drararix.hr.core.common.FieldAnnotation;
import com.drararix.hr.core.domain.dto.base.ExtendDto;
import com.drararix.hr.core.domain.oapidto.BaseExtensiveDTO;
import com.drararix.hr.query.center.util.BeanFieldTransUtil;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import com.drararix.pti.waifu.biz.bo.form.FormExtendFieldBo;
import com.drararix.pti.waifu.biz.bo.form.FormSelectBo;
import com.drararix.pti.waifu.biz.cons.CompoentTypeEnum;
import com.drararix.pti.waifu.dal.model.BaseExtendDO;
import com.drararix.shared.data.domain.dto.FieldDTO;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.domain.response.Result;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

public class FormFieldTransferUtil {
    private static final Logger log = LoggerFactory.getLogger(FormFieldTransferUtil.class);

    /**
     * Key read from select-option objects to get the selected value.
     */
    private static final String VALUE = "value";
    /**
     * Key taken from the first element of a JSON array when a field's FieldAnnotation sets
     * mapUseKey.
     */
    private static final String URL = "url";
    /**
     * Suffix that parse appends to a year-month string of at most seven characters, so the result
     * is the first day of that month.
     */
    private static final String MONTHBEGIN = "-01";
    /**
     * Shared empty FieldDTO used when a data key has no form field definition, so the
     * component-type checks run on it instead of on a null reference; the code here only reads it.
     */
    private static final FieldDTO NULL_FIELD = new FieldDTO();


    /**
     * Builds an instance of clazz from the form's data map and collects the leftovers as extend
     * rows. A copy of the data map is consumed key by key as fields are filled, so the second loop
     * sees only keys that no bean field took. clazz needs a no-arg constructor usable by
     * newInstance, and any failure in the first loop is rethrown as BizException, including a
     * field of an unsupported type that has a value.
     */
    public static <T> FormExtendFieldBo<T> transfer(FormDTO formDTO, Class<T> clazz) {
        List<FieldDTO> list = formDTO.getFields();
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.putAll(formDTO.getDataMap());
        String dataBid = formDTO.getDataBid();
        // Form fields are indexed by lower-underscore field code, and a null code is replaced
        // before conversion; when two converted codes collide, the later FieldDTO wins.
        Map<String, FieldDTO> mapCode = list.stream().collect(Collectors.toMap(item -> CaseFormatUtil.caseLowerUnderscore(item.getFieldCode() == null ? "" : item.getFieldCode()), Function.identity(), (o, n) -> n));
        FormExtendFieldBo result;
        try {
            result = new FormExtendFieldBo<>();
            T object = clazz.newInstance();
            result.setObject(object);
            List<Field> allFieldList = FieldUtil.getAllFields(clazz);

            for (Field field : allFieldList) {
                String fieldName = field.getName();
                field.setAccessible(true);
                // A "dataBid" entry in the data map wins and ends this field's processing.
                // Otherwise formDTO.getDataBid() is set and the field falls through, so a "bid"
                // key in the data map can still overwrite it below.
                if ("bid".equals(fieldName)) {
                    //主动给bid赋值，以form主表为准
                    Object value = dataMap.remove("dataBid");
                    if (null != value) {
                        field.set(object, value);
                        continue;
                    } else {
                        field.set(object, dataBid);
                    }
                }
                // A FieldAnnotation with a non-blank property names the data key; otherwise the
                // field name converted to lower underscore is used.
                FieldAnnotation annotation = field.getAnnotation(FieldAnnotation.class);
                boolean jsonFlag = false;
                if (null != annotation) {
                    jsonFlag = annotation.jsonFlag();
                }
                if (null != annotation && StringUtils.isNotBlank(annotation.property())) {
                    fieldName = annotation.property();
                } else {
                    fieldName = CaseFormatUtil.caseLowerUnderscore(fieldName);
                }
                // The key is removed rather than read so that it cannot reappear as an extend row
                // in the second loop. Null or empty values, as judged by ObjectUtil.isEmpty, leave
                // the field at its default.
                Object value = dataMap.remove(fieldName);
                if (ObjectUtil.isEmpty(value)) {
                    continue;
                }
                FieldDTO fieldDto = mapCode.get(fieldName);
                if (null == fieldDto) {
                    fieldDto = NULL_FIELD;
                }
                // Dispatch is on the exact declared type name. Primitive fields such as int, and
                // any type not listed, reach the default and throw once they have a non-empty
                // value.
                switch (field.getType().getName()) {
                    case "java.lang.String":
                        // For String fields the component type takes precedence over jsonFlag. A
                        // single select keeps only the option's value, a multi select becomes a
                        // JSON array of option values, and a camera value becomes JSON text. Only
                        // after these does jsonFlag serialize the raw value.
                        if (isSingleChoice(fieldDto.getComponentType())) {
                            //单选取其value值
                            field.set(object, getSingleValue(value));
                        } else if (isMultiChoice(fieldDto.getComponentType())) {
                            //多选的都需要转为json数组
                            field.set(object, getMultiValue(value));
                        } else if (isCamera(fieldDto.getComponentType())) {
                            field.set(object, getCameraValue(value));
                        } else if (jsonFlag) {
                            field.set(object, JSON.toJSONString(value));
                        } else {
                            field.set(object, value.toString());
                        }
                        break;
                    case "java.lang.Long":
                        // Long values are parsed from their string form, so 7 and "7" both give
                        // 7L, while "7.0" throws NumberFormatException.
                        field.set(object, Long.valueOf(value.toString()));
                        break;
                    case "java.lang.Integer":
                        if (isSingleChoice(fieldDto.getComponentType())) {
                            // A single-select value is unwrapped first, so {"value":"3"} becomes
                            // 3. A non-numeric value throws NumberFormatException, which is
                            // wrapped into BizException below.
                            field.set(object, Integer.valueOf(getSingleValue(value)));
                        } else {
                            field.set(object, Integer.valueOf(value.toString()));
                        }
                        break;
                    case "java.time.LocalDateTime":
                        // Date-times must match DateFormatterUtils.getUUUUMMddHHmmss exactly;
                        // unlike switchFieldType, this branch does not pad date-only strings.
                        LocalDateTime dateTime = LocalDateTime.parse(value.toString(), DateFormatterUtils.getUUUUMMddHHmmss());
                        field.set(object, dateTime);
                        break;
                    case "java.time.LocalDate":
                        // Short year-month strings are accepted here; see parse.
                        LocalDate localDate = parse(value.toString());
                        field.set(object, localDate);
                        break;
                    case "java.util.Map":
                        // Round-tripping through JSON turns any bean or map value into a plain
                        // Map.
                        String json = JSONObject.toJSONString(value);
                        Map map = JSONObject.parseObject(json, Map.class);
                        field.set(object, map);
                        break;
                    case "java.math.BigDecimal":
                        // BigDecimal keeps the exact decimal text, so "0.10" keeps scale 2.
                        field.set(object, new BigDecimal(value.toString()));
                        break;
                    case "java.util.List":
                        // Lists are assigned as they are, without element conversion, so the value
                        // must already be a List or Field.set throws.
                        field.set(object, value);
                        break;
                    default:
                        throw new BizException("没有匹配类型");
                }
            }
        } catch (Exception e) {
            // Only the message is passed on; the original exception is not given to BizException
            // here.
            throw new BizException(e.getMessage());
        }
        // Second pass: each remaining non-null key that matches a form field becomes one or more
        // BaseExtendDO rows, keyed by the raw data key. Keys with no definition are dropped.
        List<BaseExtendDO> baseExtendList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            //处理组件字段
            String code = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            // Data keys are looked up as they are, while the mapCode keys were converted to lower
            // underscore.
            FieldDTO fieldDto = mapCode.remove(code);
            if (null == fieldDto) {
                continue;
            }
            // A multi-select value such as [{"value":"a"},{"value":"b"}] yields two rows with the
            // same key and the values "a" and "b"; an empty list yields no rows.
            if (isMultiChoice(fieldDto.getComponentType())) {
                String json = JSONObject.toJSONString(value);
                List<FormSelectBo> valueList = JSONArray.parseArray(json, FormSelectBo.class);
                if (CollectionUtils.isNotEmpty(valueList)) {
                    valueList.stream().forEach(x -> baseExtendList.add(newInstance(code, x.getValue())));
                }
            } else if (isSingleChoice(fieldDto.getComponentType())) {
                baseExtendList.add(newInstance(code, getSingleValue(value)));
            } else {
                // Other components keep the raw value object, unlike transferMap, which stores its
                // string form.
                baseExtendList.add(newInstance(code, value));
            }
        }
        result.setList(baseExtendList);
        return result;
    }

    /**
     * Flattens a FormExtendFieldBo back into one map. Bean properties come first under their
     * JavaBeans names, with nulls dropped, then each extend row with a non-blank key. A row
     * therefore overwrites a bean property or an earlier row that has the same key. Null input
     * returns null.
     */
    public static <T> Map<String, Object> extendFieldObjToMap(FormExtendFieldBo<T> extendFieldBo) {
        if (extendFieldBo == null) {
            return null;
        }

        Map<String, Object> result = new HashMap<>();

        T object = extendFieldBo.getObject();
        if (object != null) {
            Map<String, Object> map = bean2Map(object);
            result.putAll(map);
        }

        List<BaseExtendDO> list = extendFieldBo.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            for (BaseExtendDO extendDO : list) {
                if (extendDO != null && !StringUtils.isBlank(extendDO.getFieldKey())) {
                    result.put(extendDO.getFieldKey(), extendDO.getFieldValue());
                }
            }
        }

        return result;
    }

    /**
     * Returns null when entity or cid is null or fields is empty. The entity's extendMap is set to
     * null before bean2Map so that it is not copied as a nested property, and it is not restored,
     * leaving the caller's entity with a null extend map. Extend entries are then merged over bean
     * properties that have the same key.
     */
    public static <T, E extends BaseExtensiveDTO> FormExtendFieldBo<T> transferMap(Long cid, E entity, List<FormDefFieldDTO> fields, Class<T> clazz) {
        if (entity == null || cid == null || CollectionUtils.isEmpty(fields)) {
            return null;
        }
        Map<String, Object> extendMap = entity.getExtendMap();
        entity.setExtendMap(null);
        Map<String, Object> dataMap = bean2Map(entity);
        if (extendMap != null) {
            dataMap.putAll(extendMap);
        }
        return transferMap(cid, dataMap, fields, clazz);
    }

    /**
     * Same two-pass conversion as the FormDTO transfer, but driven by form definitions. A bean
     * field is filled only when a definition exists for its lower-underscore name, and its value
     * is removed from the caller's dataMap, which is therefore modified. Definitions are indexed
     * by their raw field code, and later duplicates win.
     */
    public static <T> FormExtendFieldBo<T> transferMap(Long cid, Map<String, Object> dataMap, List<FormDefFieldDTO> fields, Class<T> clazz) {
        T object = null;
        FormExtendFieldBo result = null;
        Map<String, FormDefFieldDTO> mapCode = fields.stream().collect(Collectors.toMap(FormDefFieldDTO::getFieldCode, Function.identity(), (o, n) -> n));
        try {
            result = new FormExtendFieldBo<>();
            object = clazz.newInstance();
            result.setObject(object);

            List<Field> allFieldList = FieldUtil.getAllFields(clazz);
            for (Field field : allFieldList) {
                String fieldName = field.getName();
                field.setAccessible(true);
                String newFieldName = CaseFormatUtil.caseLowerUnderscore(fieldName);
                FormDefFieldDTO fieldDto = mapCode.get(newFieldName);
                if (null == fieldDto) {
                    continue;
                }
                // The field's own name is tried first and the underscore name second, and
                // whichever key is found is consumed.
                Object value = dataMap.remove(fieldName);
                if (null == value) {
                    value = dataMap.remove(newFieldName);
                    if (null == value) {
                        continue;
                    }
                }
                // Values with a blank string form are skipped, so empty text never reaches the
                // numeric parsers. Unlike the FormDTO transfer there is no List case, so a List
                // field with a value throws.
                if (StringUtils.isBlank(value.toString())) {
                    continue;
                }
                switch (field.getType().getName()) {
                    case "java.lang.String":
                        if (isSingleChoice(fieldDto.getComponentType())) {
                            //单选取其value值
                            field.set(object, getSingleValue(value));
                        } else if (isMultiChoice(fieldDto.getComponentType())) {
                            //多选的都需要转为json数组
                            field.set(object, getMultiValue(value));
                        } else if (isCamera(fieldDto.getComponentType())) {
                            field.set(object, getCameraValue(value));
                        } else {
                            field.set(object, value.toString());
                        }
                        break;
                    case "java.lang.Long":
                        field.set(object, Long.valueOf(value.toString()));
                        break;
                    case "java.lang.Integer":
                        if (isSingleChoice(fieldDto.getComponentType())) {
                            //单选取其value值
                            field.set(object, Integer.valueOf(getSingleValue(value)));
                        } else {
                            field.set(object, Integer.valueOf(value.toString()));
                        }
                        break;
                    case "java.time.LocalDateTime":
                        LocalDateTime dateTime = LocalDateTime.parse(value.toString(), DateFormatterUtils.getUUUUMMddHHmmss());
                        field.set(object, dateTime);
                        break;
                    case "java.time.LocalDate":
                        LocalDate localDate = parse(value.toString());
                        field.set(object, localDate);
                        break;
                    case "java.util.Map":
                        String json = JSONObject.toJSONString(value);
                        Map map = JSONObject.parseObject(json, Map.class);
                        field.set(object, map);
                        break;
                    case "java.math.BigDecimal":
                        field.set(object, new BigDecimal(value.toString()));
                        break;
                    default:
                        throw new BizException("没有匹配类型");
                }
            }
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }
        // Leftover keys are converted to lower underscore before they are matched against
        // definitions. Because each matched definition is removed from mapCode, when two data keys
        // convert to the same code only the first one seen produces rows.
        List<BaseExtendDO> baseExtendList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            //处理组件字段
            String code = CaseFormatUtil.caseLowerUnderscore(entry.getKey());
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            FormDefFieldDTO fieldDto = mapCode.remove(code);
            if (null == fieldDto) {
                continue;
            }
            if (isMultiChoice(fieldDto.getComponentType())) {
                String json = JSONObject.toJSONString(value);
                List<FormSelectBo> valueList = JSONArray.parseArray(json, FormSelectBo.class);
                if (CollectionUtils.isNotEmpty(valueList)) {
                    valueList.stream().forEach(x -> baseExtendList.add(newInstance(code, x.getValue())));
                }
            } else if (isSingleChoice(fieldDto.getComponentType())) {
                baseExtendList.add(newInstance(code, getSingleValue(value)));
            } else {
                // Values of other components are stored here as strings.
                baseExtendList.add(newInstance(code, value.toString()));
            }
        }
        result.setList(baseExtendList);
        return result;
    }

    /**
     * Reads the "value" entry of a select option by serializing the input to JSON and parsing it
     * as a map, so beans, maps and JSON objects all work; for example {"name":"A","value":"1"}
     * gives "1". A missing or null entry gives an empty string. Input that cannot be parsed as a
     * map falls back to value.toString().
     */
    private static String getSingleValue(Object value) {
        String json = null;
        try {
            json = JSONObject.toJSONString(value);
            Map<String, Object> valueMap = JSONObject.parseObject(json, Map.class);
            if (null == valueMap) {
                return "";
            }
            Object objValue = valueMap.get(VALUE);
            if (null == objValue) {
                return "";
            }
            return objValue.toString();
        } catch (Exception e) {
            return value.toString();
        }
    }

    /**
     * Turns a list of option objects into a JSON array of their values, so
     * [{"value":"a"},{"value":"b"}] becomes ["a","b"]. Null elements are skipped. Every other
     * element must be a JSON object with a non-null "value", otherwise the cast or toString
     * throws.
     */
    private static String getMultiValue(Object value) {
        String json = JSONArray.toJSONString(value);
        JSONArray jsonArray = JSONArray.parseArray(json);
        List<String> valueList = new ArrayList<>();
        for (Object object : jsonArray) {
            if (null != object) {
                JSONObject jsonObject = (JSONObject) object;
                if (null != jsonObject) {
                    Object objValue = jsonObject.get(VALUE);
                    valueList.add(objValue.toString());
                }
            }
        }
        return JSONArray.toJSONString(valueList);
    }

    /**
     * Serializes the camera value to JSON text for a String field; transferCamera parses such text
     * back.
     */
    private static String getCameraValue(Object value) {
        return JSONArray.toJSONString(value);
    }

    /**
     * Rebuilds a form data map from extend rows and a fixed JSON object of regular field values.
     * Row keys and fixed-JSON keys are both converted to lower underscore and, when preKey is
     * non-empty, prefixed with it. Only keys that match a form field code are kept. Entries from
     * fixedJson are applied second, so they override row-derived entries that have the same key.
     */
    public static Map<String, Object> transfer(List<? extends BaseExtendDO> list, FormDTO formDTO, String fixedJson, String preKey) {
        // Unlike the FormDTO transfer, duplicate converted codes keep the first FieldDTO here.
        Map<String, FieldDTO> formMap = formDTO.getFields().stream().collect(Collectors.toMap(item -> CaseFormatUtil.caseLowerUnderscore(item.getFieldCode() == null ? "" : item.getFieldCode())
                , field -> field, (t1, t2) -> t1));
        // Rows are grouped by key with their values in list order, so a multi-select field stored
        // as several rows comes back as one list.
        Map<String, List<Object>> extendMap = list.stream().collect(Collectors.groupingBy(BaseExtendDO::getFieldKey, Collectors.mapping(BaseExtendDO::getFieldValue, Collectors.toList())));
        Iterator<Map.Entry<String, List<Object>>> iterator = extendMap.entrySet().iterator();
        Map<String, Object> dataMap = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry<String, List<Object>> entry = iterator.next();
            List<Object> subList = entry.getValue();
            String fieldKey = CaseFormatUtil.caseLowerUnderscore(entry.getKey());
            if (StringUtils.isNotEmpty(preKey)) {
                fieldKey = preKey + fieldKey;
            }
            if (CollectionUtils.isNotEmpty(subList)) {
                FieldDTO fieldDTO = formMap.get(fieldKey);
                if (null != fieldDTO) {
                    if (isMultiChoice(fieldDTO.getComponentType())) {
                        // subList is a List<Object>, which the List<String> overload cannot
                        // accept, so this call resolves to the Object overload, which parses
                        // subList.toString() as a JSON array of strings.
                        dataMap.put(fieldKey, transferMultiSelect(subList));
                    } else if (isSingleChoice(fieldDTO.getComponentType())) {
                        // Single-select, camera and all other components use only the first stored
                        // value.
                        dataMap.put(fieldKey, transferSelect(subList.get(0)));
                    } else if (isCamera(fieldDTO.getComponentType())) {
                        dataMap.put(fieldKey, transferCamera(subList.get(0)));
                    } else {
                        dataMap.put(fieldKey, subList.get(0));
                    }
                }
            }
        }
        Map<String, Object> tempMap = JSONObject.parseObject(fixedJson, Map.class);
        //空的fixedJson解析结果为null
        if (tempMap == null) {
            return dataMap;
        }
        Iterator<Map.Entry<String, Object>> it = tempMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            // fixedJson keys are converted the same way as row keys before matching.
            String fieldKey = CaseFormatUtil.caseLowerUnderscore(entry.getKey());
            if (StringUtils.isNotEmpty(preKey)) {
                fieldKey = preKey + fieldKey;
            }
            FieldDTO fieldDTO = formMap.get(fieldKey);
            Object value = entry.getValue();
            if (null != fieldDTO) {
                // A null select value becomes an empty string rather than an option object, and a
                // null camera value stays null.
                if (isSingleChoice(fieldDTO.getComponentType())) {
                    if (null != value) {
                        dataMap.put(fieldKey, transferSelect(value));
                    } else {
                        dataMap.put(fieldKey, "");
                    }
                } else if (isMultiChoice(fieldDTO.getComponentType())) {
                    if (null != value) {
                        dataMap.put(fieldKey, transferMultiSelect(value));
                    } else {
                        dataMap.put(fieldKey, "");
                    }
                } else if (isCamera(fieldDTO.getComponentType())) {
                    dataMap.put(fieldKey, transferCamera(value));
                } else {
                    dataMap.put(fieldKey, entry.getValue());
                }
            }
        }
        return dataMap;
    }

    public static Map<String, Object> transfer(List<? extends BaseExtendDO> list, FormDTO formDTO, String fixedJson) {
        // Same as the four-argument form, with no key prefix.
        return transfer(list, formDTO, fixedJson, null);
    }


    /**
     * Merges the top-level JSON properties of each non-null object into one fixedJson, and later
     * objects overwrite earlier keys. With no objects fixedJson stays empty. The final call
     * resolves to the String overload because fixedJson is declared as String.
     */
    public static Map<String, Object> transfer(List<? extends BaseExtendDO> list, FormDTO formDTO, Object... objects) {
        String fixedJson = "";
        if (objects != null && objects.length > 0) {
            Map<String, Object> allFieldMap = new HashMap<>();
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object != null) {
                    String s = JSONObject.toJSONString(object);
                    Map<String, Object> map = JSONObject.parseObject(s, Map.class);
                    allFieldMap.putAll(map);
                }
            }
            fixedJson = JSONObject.toJSONString(allFieldMap);
        }
        return transfer(list, formDTO, fixedJson);
    }

    //多选
    public static boolean isMultiChoice(String componentType) {
        // The enum code is the receiver of equals, and the comparison is exact and case-sensitive.
        return CompoentTypeEnum.SELECTMUL.getCode().equals(componentType);
    }

    //地域
    public static boolean isArea(String componentType) {
        return CompoentTypeEnum.AREA.getCode().equals(componentType);
    }

    //日期
    public static boolean isDate(String componentType) {
        return CompoentTypeEnum.DATE.getCode().equals(componentType);
    }

    //摄像头
    public static boolean isCamera(String componentType) {
        return CompoentTypeEnum.CAMERA.getCode().equals(componentType);
    }

    //开关
    public static boolean isSwitch(String componentType) {
        return CompoentTypeEnum.SWITCH.getCode().equals(componentType);
    }

    //时间区间
    public static boolean isDateRange(String componentType) {
        return CompoentTypeEnum.DATE_RANGE.getCode().equals(componentType);
    }

    //单选
    public static boolean isSingleChoice(String componentType) {
        return CompoentTypeEnum.SELECT.getCode().equals(componentType);
    }

    /**
     * Builds one extend row; the key is stored as given, so the caller decides its casing.
     */
    private static BaseExtendDO newInstance(String key, Object value) {
        BaseExtendDO baseExtendDO = new BaseExtendDO();
        baseExtendDO.setFieldKey(key);
        baseExtendDO.setFieldValue(value);
        return baseExtendDO;
    }

    /**
     * Wraps each value in an option with an empty name.
     */
    private static List<FormSelectBo> transferMultiSelect(List<String> list) {
        List<FormSelectBo> formList = new ArrayList<>();
        list.stream().forEach(x -> formList.add(new FormSelectBo().setName("").setValue(x)));
        return formList;
    }

    /**
     * Parses stored camera JSON text back into an array; a null value gives null.
     */
    public static JSONArray transferCamera(Object value) {
        if (null != value) {
            String json = value.toString();
            return JSONArray.parseArray(json);
        }
        return null;
    }

    /**
     * The option name is left blank because rows and fixed values carry only the value. A null
     * value throws on toString, which is why callers check for null first.
     */
    private static FormSelectBo transferSelect(Object value) {
        return new FormSelectBo().setName("").setValue(value.toString());
    }

    /**
     * Takes the JSON text of a string array, so ["a","b"] gives two options with the values "a"
     * and "b". Null or blank text gives an empty list.
     */
    private static List<FormSelectBo> transferMultiSelect(Object value) {
        List<FormSelectBo> list = new ArrayList<>();
        if (null == value) {
            return list;
        }
        String json = value.toString();
        if (StringUtils.isNotBlank(json)) {
            List<String> valueList = JSONArray.parseArray(value.toString(), String.class);
            valueList.stream().forEach(v -> list.add(new FormSelectBo().setName("").setValue(v)));
        }
        return list;
    }

    /**
     * Builds one clazz instance per Result map; each instance is added to the list before it is
     * filled, and the field list is computed once for all maps. For BaseExtensiveDTO targets,
     * fillExtensiveProperty removes entries from the caller's map, while other targets only read
     * it. The first failure logs the offending map and aborts the whole batch with BizException.
     */
    public static <T> List<T> transfer(List<Map<String, Result>> mapList, Class<T> clazz) {
        List<T> list = Lists.newArrayList();
        T object = null;
        List<Field> allFieldList = FieldUtil.getAllFields(clazz);
        for (Map<String, Result> map : mapList) {
            try {
                object = clazz.newInstance();
                list.add(object);

                if (object instanceof BaseExtensiveDTO) {
                    fillExtensiveProperty(map, (BaseExtensiveDTO) object, allFieldList);
                } else {
                    fillObjectProperty(map, object, allFieldList);
                }
            } catch (Exception e) {
                log.error("map转对象出错" + JsonUtil.toJson(map), e);
                throw new BizException(e.getMessage());
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("sharedData result:{}", JSONArray.toJSONString(list));
        }
        return list;
    }

    /**
     * Same as the generic transfer for BaseExtensiveDTO targets. A null or empty list gives an
     * empty mutable list, although the field list is still computed first.
     */
    public static <T extends BaseExtensiveDTO> List<T> transferExtensive(List<Map<String, Result>> mapList, Class<T> clazz) {
        List<T> list = Lists.newArrayList();
        T object = null;
        List<Field> allFieldList = FieldUtil.getAllFields(clazz);
        if (CollectionUtils.isEmpty(mapList)) {
            return list;
        }
        for (Map<String, Result> map : mapList) {
            try {
                object = clazz.newInstance();
                list.add(object);
                fillExtensiveProperty(map, object, allFieldList);
            } catch (Exception e) {
                log.error("map转对象出错" + JsonUtil.toJson(map), e);
                throw new BizException(e.getMessage());
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("sharedData result:{}", JSONArray.toJSONString(list));
        }
        return list;
    }

    /**
     * Converts plain-value maps into extensive DTOs, matching each map key against
     * BeanFieldTransUtil's field map. Empty or null maps are skipped, and an object is added only
     * after it has been filled, unlike the Result-based variants. For non-empty input the elapsed
     * milliseconds are logged at info level.
     */
    public static <T extends BaseExtensiveDTO> List<T> transferMapList2ExtensiveList(List<Map<String, Object>> mapList, Class<T> clazz) {
        long t = System.currentTimeMillis();
        List<T> list = Lists.newArrayList();
        if (CollectionUtils.isEmpty(mapList)) {
            return list;
        }
        Map<String, Field> allFieldMap = BeanFieldTransUtil.getAllFields(clazz);
        T object = null;
        for (Map<String, Object> map : mapList) {
            if (CollectionUtil.isEmpty(map)) {
                continue;
            }
            try {
                object = clazz.newInstance();
                fillExtensiveProperty(map, object, allFieldMap);
                list.add(object);
            } catch (Exception e) {
                log.error("map转对象出错" + JsonUtil.toJson(map), e);
                throw new BizException(e.getMessage());
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("sharedData result:{}", list);
        }
        log.info("transferExtensive time " + (System.currentTimeMillis() - t));
        return list;
    }

    public static <T> List<T> batchMap2Bean(List<Map<String, Object>> mapList, Class<T> clazz) {
        // Calls the three-argument form with humbStyle set to false.
        return batchMap2Bean(mapList, clazz, false);
    }

    /**
     * For each non-empty map, fills fields from keys equal to their lower-underscore names, and
     * converts values through switchFieldType. Null values leave fields at their defaults. A null
     * or empty input list returns an immutable empty list; any other input gives a mutable one.
     * The first failure logs both the error and the map, then throws BizException.
     */
    public static <T> List<T> batchMap2Bean(List<Map<String, Object>> mapList, Class<T> clazz, boolean humbStyle) {
        if (CollectionUtils.isEmpty(mapList)) {
            return Collections.emptyList();
        }
        List<T> list = Lists.newArrayList();
        T object = null;
        List<Field> allFieldList = FieldUtil.getAllFields(clazz);
        for (Map<String, Object> map : mapList) {
            if (map == null || map.size() == 0) {
                continue;
            }
            try {
                object = clazz.newInstance();
                list.add(object);

                for (Field field : allFieldList) {
                    String fieldName = field.getName();
                    field.setAccessible(true);
                    String key = "";
                    key = CaseFormatUtil.caseLowerUnderscore(fieldName);
                    Object value = map.get(key);
                    if (null == value) {
                        continue;
                    }
                    switchFieldType(object, field, value);
                }
            } catch (Exception e) {
                log.error("对象转换异常", e);
                log.error("异常对象是：" + JsonUtil.toJson(map));
                throw new BizException(e.getMessage());
            }
        }
        return list;
    }

    /**
     * The instance is created before the null check, so a class without a usable no-arg
     * constructor throws even when the map is null; a null map otherwise returns null. The map is
     * only read.
     */
    public static <T> T transfer(Map<String, Result> map, Class<T> clazz) {
        T object = null;
        List<Field> allFieldList = FieldUtil.getAllFields(clazz);
        try {
            object = clazz.newInstance();
            if (map == null) {
                return null;
            }
            fillObjectProperty(map, object, allFieldList);
            return object;
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }
    }


    //map转bean 这里默认为map的key为下划线格式
    public static <T> T mapTransToBean(Map<String, Object> map, Class<T> clazz) {
        // Looks up each field by its lower-underscore name without modifying the map, and converts
        // the value through switchFieldType. Null values are skipped.
        T object = null;
        List<Field> allFieldList = FieldUtil.getAllFields(clazz);
        try {
            object = clazz.newInstance();

            for (Field field : allFieldList) {
                String fieldName = field.getName();
                fieldName = CaseFormatUtil.caseLowerUnderscore(fieldName);
                field.setAccessible(true);
                Object value = map.get(fieldName);
                if (null == value) {
                    continue;
                }
                switchFieldType(object, field, value);
            }
            return object;
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }
    }

    //map转bean 这里默认为map的key为驼峰格式
    public static <T> T mapToBean(Map<String, Object> map, Class<T> clazz) {
        // Same as mapTransToBean, but each key is CaseFormatUtil.caseHump of the field name.
        T object = null;
        List<Field> allFieldList = FieldUtil.getAllFields(clazz);
        try {
            object = clazz.newInstance();

            for (Field field : allFieldList) {
                String fieldName = field.getName();
                fieldName = CaseFormatUtil.caseHump(fieldName);
                field.setAccessible(true);
                Object value = map.get(fieldName);
                if (null == value) {
                    continue;
                }
                switchFieldType(object, field, value);
            }
            return object;
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }
    }

    /**
     * Reads every JavaBeans property other than class through its getter and keeps the non-null
     * values. Keys are property names derived from getters, so getUserName gives userName. A field
     * without a getter is therefore absent, and a getter without a field is present.
     */
    public static Map<String, Object> bean2Map(Object object) {
        PropertyDescriptor[] propertyDescriptors;
        try {
            propertyDescriptors = Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            log.error("bean2Map", e);
            throw new BizException(e.getMessage());
        }
        return Arrays.stream(propertyDescriptors).filter(pd -> !"class".equals(pd.getName())).collect(HashMap::new,
                (map, pd) -> {
                    Object value = ReflectionUtils.invokeMethod(pd.getReadMethod(), object);
                    if (value != null) {
                        map.put(pd.getName(), value);
                    }
                },
                HashMap::putAll);
    }

    /**
     * Introspects only the first element's class and reads every element with those getters. The
     * list must therefore be non-empty, and its elements must support those getters. The returned
     * maps are in list order.
     */
    public static <T> List<Map<String, Object>> batchBean2Map(List<T> list) {
        PropertyDescriptor[] propertyDescriptors;
        try {
            propertyDescriptors = Introspector.getBeanInfo(list.get(0).getClass()).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            log.error("bean2Map", e);
            throw new BizException(e.getMessage());
        }
        List<Map<String, Object>> resultList = new ArrayList<>();
        for (T object : list) {
            HashMap<String, Object> resultMap = Arrays.stream(propertyDescriptors).filter(pd -> !"class".equals(pd.getName())).collect(HashMap::new,
                    (map, pd) -> {
                        Object value = ReflectionUtils.invokeMethod(pd.getReadMethod(), object);
                        if (value != null) {
                            map.put(pd.getName(), value);
                        }
                    },
                    HashMap::putAll);
            resultList.add(resultMap);
        }

        return resultList;
    }

    /**
     * Like bean2Map, but leaves out the extendMap, tmpMap and allPropertys properties. The
     * non-null extend-map entries are then laid over the bean properties, so an extend entry
     * replaces a bean property of the same name.
     */
    public static <T extends BaseExtensiveDTO> Map<String, Object> extensiveBean2Map(T object) {
        PropertyDescriptor[] propertyDescriptors;
        try {
            propertyDescriptors = Introspector.getBeanInfo(object.getClass()).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            log.error("bean2Map", e);
            throw new BizException(e.getMessage());
        }
        HashMap<String, Object> resMap = Arrays.stream(propertyDescriptors).filter(pd -> !"class".equals(pd.getName()) && !"extendMap".equals(pd.getName()) && !"tmpMap".equals(pd.getName()) && !"allPropertys".equals(pd.getName())).collect(HashMap::new,
                (map, pd) -> {
                    Object value = ReflectionUtils.invokeMethod(pd.getReadMethod(), object);
                    if (value != null) {
                        map.put(pd.getName(), value);
                    }
                },
                HashMap::putAll);
        Map<String, Object> extendMap = object.getExtendMap();
        if (extendMap != null) {
            Set<Map.Entry<String, Object>> entries = extendMap.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                Object value = entry.getValue();
                if (value != null) {
                    resMap.put(entry.getKey(), value);
                }
            }
        }
        return resMap;
    }

    /**
     * Fills a BaseExtensiveDTO from Result wrappers and moves everything unmatched into its extend
     * map. Each matched key is removed from the caller's map, so the entries left afterwards are
     * exactly the unconsumed keys. A key removed with a null Result or a null value is dropped
     * entirely rather than moved. Matched values are also recorded in allPropertys under the data
     * key.
     */
    private static <T extends BaseExtensiveDTO> void fillExtensiveProperty(Map<String, Result> map, T object, List<Field> allFieldList) throws IllegalAccessException {
        for (Field field : allFieldList) {
            FieldAnnotation annotation = field.getAnnotation(FieldAnnotation.class);
            if (null != annotation && annotation.ignore()) {
                continue;
            }
            String fieldName = null;
            if (null != annotation && StringUtils.isNotBlank(annotation.property())) {
                fieldName = annotation.property();
            } else {
                fieldName = field.getName();
                // The extendMap field itself is never filled from a key unless an annotation names
                // a property for it.
                if ("extendMap".equals(fieldName)) {
                    continue;
                }
                fieldName = CaseFormatUtil.caseLowerUnderscore(fieldName);
            }
            field.setAccessible(true);
            Result result = map.remove(fieldName);
            if (null == result) {
                continue;
            }

            Object value = result.getValue();
            if (null == value) {
                continue;
            }
            //map存key，并且有值，默认取map的url
            if (null != annotation && StringUtils.isNotBlank(annotation.mapUseKey()) && ObjectUtil.isNotEmpty(value)) {
                // When mapUseKey is set, the value is read as a JSON array and replaced by its
                // first element's "url", so [{"url":"u1"},{"url":"u2"}] gives "u1". An empty
                // array, or a parse failure that is only logged, keeps the original value.
                try {
                    JSONArray jsonArray = JSONArray.parseArray(value.toString());
                    if (jsonArray.size() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        value = jsonObject.getString(URL);
                    }
                } catch (Exception e) {
                    log.error("FormFieldTransferUtil.fillObjectProperty", e);
                }
            }
            switchFieldType(object, field, value);
            // allPropertys receives the raw or url-extracted value, not the typed field value.
            object.getAllPropertys().put(fieldName, value);
        }

        //往扩展字段赋值
        if (map.size() > 0) {
            Map<String, Object> extendMap = new HashMap<>();
            Set<Map.Entry<String, Result>> entries = map.entrySet();
            for (Map.Entry<String, Result> entry : entries) {
                extendMap.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().getValue());
            }
            object.setExtendMap(extendMap);
            object.getAllPropertys().putAll(extendMap);
        } else {
            object.setExtendMap(new HashMap<>());
        }

    }

    /**
     * Uses the same field matching as the extensive variant, but only reads the map. No extendMap
     * skip applies, and nothing is recorded beyond the fields.
     */
    private static <T> void fillObjectProperty(Map<String, Result> map, T object, List<Field> allFieldList) throws IllegalAccessException {
        for (Field field : allFieldList) {
            FieldAnnotation annotation = field.getAnnotation(FieldAnnotation.class);
            if (null != annotation && annotation.ignore()) {
                continue;
            }
            String fieldName = null;
            if (null != annotation && StringUtils.isNotBlank(annotation.property())) {
                fieldName = annotation.property();
            } else {
                fieldName = field.getName();
                fieldName = CaseFormatUtil.caseLowerUnderscore(fieldName);
            }
            field.setAccessible(true);
            Result result = map.get(fieldName);
            if (null == result) {
                continue;
            }
            Object value = result.getValue();
            if (null == value) {
                continue;
            }
            //map存key，并且有值，默认取map的url
            if (null != annotation && StringUtils.isNotBlank(annotation.mapUseKey()) && ObjectUtil.isNotEmpty(value)) {
                try {
                    JSONArray jsonArray = JSONArray.parseArray(value.toString());
                    if (jsonArray.size() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        value = jsonObject.getString(URL);
                    }
                } catch (Exception e) {
                    log.error("FormFieldTransferUtil.fillObjectProperty", e);
                }
            }
            switchFieldType(object, field, value);
        }
    }

    /**
     * Converts the value to the field's declared type and assigns it. Null, the text "NaN" and
     * empty text are skipped, which leaves the field's current value. Parsing errors for numbers
     * and BigDecimal propagate, so "12.5" into an Integer field throws NumberFormatException. A
     * malformed Map value is logged and the field is left unset. Any type not listed, including
     * primitives and List, throws BizException.
     */
    public static <T> void switchFieldType(T object, Field field, Object value) throws IllegalAccessException {
        if (null == value) {
            return;
        }
        if ("NaN".equals(value.toString())) {
            return;
        }
        //防止出现空字符串导致int类型字段转换失败
        if ("".equals(value.toString())) {
            return;
        }
        switch (field.getType().getName()) {
            case "java.lang.String":
                field.set(object, value.toString());
                break;
            case "java.lang.Long":
                field.set(object, Long.valueOf(value.toString()));
                break;
            case "java.lang.Double":
                field.set(object, Double.valueOf(value.toString()));
                break;
            case "java.lang.Integer":
                field.set(object, Integer.valueOf(value.toString()));
                break;
            case "java.time.LocalDateTime":
                // Date-only strings get a time added; strings of seven characters or fewer give
                // null, and the field is then set to null.
                LocalDateTime dateTime = parseToLocalDateTime(value.toString());
                field.set(object, dateTime);
                break;
            case "java.time.LocalDate":
                LocalDate localDate = parse(value.toString());
                field.set(object, localDate);
                break;
            case "java.util.Map":
                try {
                    Map map = JSONObject.parseObject(value.toString(), Map.class);
                    field.set(object, map);
                } catch (Exception e) {
                    log.error("map格式不正确，value:" + value.toString(), e);
                }
                break;
            case "java.math.BigDecimal":
                field.set(object, new BigDecimal(value.toString()));
                break;
            default:
                throw new BizException("没有匹配类型");
        }
    }

    /**
     * Accepts either a full date, whose pattern is chosen by DateUtils.match, or a year-month of
     * at most seven characters, which gets "-01" appended so it becomes the first day of that
     * month. Blank input returns null.
     */
    public static LocalDate parse(String time) {
        //2022-10
        //2022-10-22
        if (StringUtils.isBlank(time)) {
            return null;
        }
        LocalDate localDate = null;
        if (time.length() > 7) {
            localDate = com.drararix.commons.util.DateUtils.strToLocalDate(time, com.drararix.commons.util.DateUtils.match(time));
        } else { //端上返回是2022-10 返回类型要求是LocalDate 这里加-01
            localDate = LocalDate.parse(time + MONTHBEGIN, DateFormatterUtils.getUUUMMdd());
        }
        return localDate;
    }

    /**
     * Strings of more than ten characters are parsed as a full date-time. Strings of eight to ten
     * characters are treated as a date and set to one second past midnight by appending "
     * 00:00:01". Blank input, and anything of seven characters or fewer, gives null.
     */
    public static LocalDateTime parseToLocalDateTime(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        LocalDateTime localDate = null;
        if (time.length() > 10) {
            localDate = LocalDateTime.parse(time, DateFormatterUtils.getUUUUMMddHHmmss());
        } else if (time.length() > 7) { //只有日期时补上时间
            time = time + " 00:00:01";
            localDate = LocalDateTime.parse(time, DateFormatterUtils.getUUUUMMddHHmmss());
        }
        return localDate;
    }


    /**
     * Builds a getter name by upper-casing the first letter, so name gives getName, then looks up
     * a public no-arg method, including inherited ones. A missing method gives null, and boolean
     * is-getters are not found. An empty field name throws from substring before the lookup.
     */
    public static Method getGetMethod(Class objectClass, String fieldName) {
        StringBuffer sb = new StringBuffer();
        sb.append("get");
        sb.append(fieldName.substring(0, 1).toUpperCase());
        sb.append(fieldName.substring(1));
        try {
            return objectClass.getMethod(sb.toString());
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null when there is no such getter or the call throws; the exception is discarded.
     */
    public static Object invokeGet(Object o, String fieldName) {
        Method method = getGetMethod(o.getClass(), fieldName);
        try {
            return method != null ? method.invoke(o) : null;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Assigns map values directly to the class's own declared fields, not inherited ones, and
     * skips static final constants. An annotated field is read from its property key, and any
     * other field from its name as it is. A missing key sets the field to null, overwriting any
     * initializer. Values are not converted, so a type mismatch makes Field.set throw
     * IllegalArgumentException, which this method does not catch. Instantiation or access failures
     * return null.
     */
    public static <T> T map2Bean(Map<String, Object> source, Class<T> instance) {
        try {
            T object = instance.newInstance();
            Field[] fields = object.getClass().getDeclaredFields();

            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                FieldAnnotation fieldName = field.getAnnotation(FieldAnnotation.class);
                if (fieldName != null) {
                    field.set(object, source.get(fieldName.property()));
                } else {
                    field.set(object, source.get(field.getName()));
                }
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            log.error("", e);
        }
        return null;
    }

    /**
     * Reads Result values into the class's own declared fields, keyed by the lower-underscore form
     * of the annotation property or of the field name. Only Integer and Long fields are parsed
     * from text; other values are assigned unchanged. A missing Result leaves the field's initial
     * value, while a Result holding null sets null. Instantiation or access failures print the
     * stack trace and return null.
     */
    public static <T> T resultMap2Bean(Map<String, Result> source, Class<T> instance) {
        try {
            T object = instance.newInstance();
            Field[] fields = object.getClass().getDeclaredFields();

            for (Field field : fields) {
                field.setAccessible(true);
                FieldAnnotation fieldName = field.getAnnotation(FieldAnnotation.class);
                Class<?> type = field.getType();
                if (fieldName != null) {
                    String key = CaseFormatUtil.caseLowerUnderscore(fieldName.property());
                    Result result = source.get(key);
                    if (Argument.isNotNull(result)) {
                        field.set(object, _parseType(field, result.getValue()));
                    }
                } else {
                    String key = CaseFormatUtil.caseLowerUnderscore(field.getName());
                    Result result = source.get(key);
                    if (Argument.isNotNull(result)) {
                        field.set(object, _parseType(field, result.getValue()));
                    }
                }
            }
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A Long field with the value "42" gets 42L. A null value, or any other field type, returns
     * the value unchanged.
     */
    private static Object _parseType(Field field, Object value) {
        Class<?> type = field.getType();
        if (Argument.isNotNull(value)) {
            if (type.equals(Integer.class)) {
                return Integer.parseInt(value.toString());
            } else if (type.equals(Long.class)) {
                return Long.parseLong(value.toString());
            }
        }
        return value;
    }

    /**
     * Flattens each non-empty Result map to plain values, and a null Result becomes an empty
     * string. Null or empty maps are skipped, and empty input returns an immutable empty list.
     */
    public static List<Map<String, Object>> transfer(List<Map<String, Result>> list) {
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Result> stringResultMap = list.get(i);
            if (stringResultMap == null || stringResultMap.size() < 1) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            stringResultMap.entrySet().forEach(entry -> map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().getValue()));
            result.add(map);
        }
        return result;
    }

    /**
     * Copies every entry into both allPropertys and extendMap first. Then, for each key that names
     * a field and has a non-null value, it converts the value through
     * BeanFieldTransUtil.switchFieldType and removes the key from extendMap. The extend map
     * therefore ends with the unmatched keys plus matched keys whose value was null. Both maps are
     * used directly, so a new instance must provide non-null ones.
     */
    private static <T extends BaseExtensiveDTO> void fillExtensiveProperty(Map<String, Object> map, T object, Map<String, Field> allFieldMap) {
        object.getAllPropertys().putAll(map);
        object.getExtendMap().putAll(map);
        for (String key : map.keySet()) {
            Field field = allFieldMap.get(key);
            if (field == null) {
                continue;
            }

            Object value = map.get(key);
            if (value == null) {
                continue;
            }

            BeanFieldTransUtil.switchFieldType(object, field, value);
            object.getExtendMap().remove(key);
        }
    }


    /**
     * Same flow as transferMapList2ExtensiveList for ExtendDto targets, which resolve to the
     * ExtendDto overload of fillExtensiveProperty below.
     */
    public static <T extends ExtendDto> List<T> transferExtensiveDto(List<Map<String, Object>> mapList, Class<T> clazz) {
        long t = System.currentTimeMillis();
        List<T> list = Lists.newArrayList();
        if (CollectionUtils.isEmpty(mapList)) {
            return list;
        }
        Map<String, Field> allFieldMap = BeanFieldTransUtil.getAllFields(clazz);
        T object = null;
        for (Map<String, Object> map : mapList) {
            if (CollectionUtil.isEmpty(map)) {
                continue;
            }
            try {
                object = clazz.newInstance();
                fillExtensiveProperty(map, object, allFieldMap);
                list.add(object);
            } catch (Exception e) {
                log.error("map转对象出错" + JsonUtil.toJson(map), e);
                throw new BizException(e.getMessage());
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("sharedData result:{}", list);
        }
        log.info("transferExtensive time " + (System.currentTimeMillis() - t));
        return list;
    }

    /**
     * Like the BaseExtensiveDTO overload but without allPropertys. Keys containing a double
     * underscore are removed from the extend map and never mapped to fields.
     */
    private static <T extends ExtendDto> void fillExtensiveProperty(Map<String, Object> map, T object, Map<String, Field> allFieldMap) {
        object.getExtendMap().putAll(map);
        for (String key : map.keySet()) {
            if (key.contains("__")) {
                object.getExtendMap().remove(key);
                continue;
            }
            Field field = allFieldMap.get(key);
            if (field == null) {
                continue;
            }

            Object value = map.get(key);
            if (value == null) {
                continue;
            }

            BeanFieldTransUtil.switchFieldType(object, field, value);
            object.getExtendMap().remove(key);
        }
    }
}
