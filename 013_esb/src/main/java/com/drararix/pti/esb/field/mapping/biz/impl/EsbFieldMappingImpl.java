/*
 * Loads field mappings for a customer id and plan bid through sharedData.listV2 and caches each
 * resulting list for ten minutes under a key built from cid, planBid and categoryId. Each mapping
 * row is joined to the field object whose obj_code equals the row's wq_field_obj. The field
 * objects are loaded from a second query on every cache miss. All cache reads and writes lock the
 * cache map, so loads for every key run one at a time. getMatchRule returns null for any input.
 */
package com.drararix.pti.esb.field.mapping.biz.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.field.mapping.biz.IEsbFieldMapping;
import com.drararix.pti.esb.field.mapping.cons.EsbFieldMappingField;
import com.drararix.pti.esb.field.mapping.cons.EsbFieldObjField;
import com.drararix.pti.esb.field.mapping.data.EsbFieldMapping;
import com.drararix.pti.esb.field.mapping.data.EsbFieldObj;
import com.drararix.pti.esb.wqcore.facade.IEwqSharedData;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.request.QueryRequest;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.map.PassiveExpiringMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbFieldMappingImpl implements IEsbFieldMapping {


    // 十分钟缓存时间
    private PassiveExpiringMap<String, List<EsbFieldMapping>> fieldMappingCache = new PassiveExpiringMap<String, List<EsbFieldMapping>>(10, TimeUnit.MINUTES);
    /**
     * Category used by the two-argument getFieldMapping.
     */
    private static final Long defaultCategoryId = 1911123050L;
    /**
     * Category that getFieldObjMap queries for field objects.
     */
    private static final Long defaultFieldObjCategoryId = 2063119619L;

    @Autowired
    private IEwqSharedData sharedData;

    /**
     * For example, cid 1001 and planBid "p1" give "1001:p1". getFieldMapping appends the categoryId.
     */
    private String genKey4Mapping(Long cid, String planBid) {
        return cid + ":" + planBid;
    }

    @Override
    public List<EsbFieldMapping> getFieldMapping(Long cid, String planBid) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(planBid)) {
            return Collections.EMPTY_LIST;
        }
        // Non-positive cid or blank planBid already returned empty above, so the three-argument
        // version only adds the category check.
        return getFieldMapping(cid, planBid, defaultCategoryId);
    }

    @Override
    public List<EsbFieldMapping> getFieldMapping(Long cid, String planBid, Long categoryId) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(planBid) || Argument.isNotPositive(categoryId)) {
            return Collections.EMPTY_LIST;
        }
        // For example, cid 1001, planBid "p1" and categoryId 5 give "1001:p1:5".
        String key = genKey4Mapping(cid, planBid) + ":" + categoryId;
        List<EsbFieldMapping> fieldMappingList;
        // PassiveExpiringMap is not synchronized, and its get also removes expired entries, so
        // even reads take the lock.
        synchronized (fieldMappingCache) { fieldMappingList = fieldMappingCache.get(key); }
        if (fieldMappingList != null) {
            return fieldMappingList;
        }
        synchronized (fieldMappingCache) {
            // Another thread may have loaded this key while this one waited for the lock, so the
            // cache is checked again before querying.
            fieldMappingList = fieldMappingCache.get(key);
            if (fieldMappingList != null) {
                return fieldMappingList;
            }
            QueryRequest request = QueryRequest.instance(cid);
            request.setCid(cid);
            request.setCategoryId(categoryId);
            // Only mapping rows whose plan_bid equals planBid are requested.
            request.setCriteria(Criteria.instance().add(CriteriaItem.key(EsbFieldMappingField.plan_bid.name()).eq(planBid)));
            request.setFields(EsbFieldMappingField.getFields());
            List<Map<String, Object>> respData = sharedData.listV2(request);
            // A mapping whose wq_field_obj has no matching obj_code gets a null EsbFieldObj.
            Map<String, EsbFieldObj> fieldObjMap = getFieldObjMap(cid);
            // 按映射行的 wq_field_obj 值关联字段对象
            fieldMappingList = Argument.isEmpty(respData) ? Collections.EMPTY_LIST : respData.stream().
                    map(i -> EsbFieldMapping.instance(i, fieldObjMap.get(i.get(EsbFieldMappingField.wq_field_obj.name())))).collect(Collectors.toList());
            // An empty list is cached too, so a plan with no rows is not queried again until its
            // entry expires.
            fieldMappingCache.put(key, fieldMappingList);
            return fieldMappingList;
        }
    }

    @Override
    public String getMatchRule(Long cid, String planBid, Long categoryId) {
        return null;
    }

    /**
     * Builds obj_code to EsbFieldObj for the cid; two rows with the same obj_code make toMap throw
     * IllegalStateException, which escapes from getFieldMapping.
     */
    private Map<String, EsbFieldObj> getFieldObjMap(Long cid) {
        QueryRequest request = QueryRequest.instance(cid);
        request.setCid(cid);
        request.setCategoryId(defaultFieldObjCategoryId);
        request.setFields(EsbFieldObjField.getFields());
        List<Map<String, Object>> respData = sharedData.listV2(request);
        return Argument.isEmpty(respData) ? Collections.EMPTY_MAP : respData.stream()
                .map(EsbFieldObj::instance)
                .collect(Collectors.toMap(EsbFieldObj::getObjCode, Function.identity()));

    }





}
