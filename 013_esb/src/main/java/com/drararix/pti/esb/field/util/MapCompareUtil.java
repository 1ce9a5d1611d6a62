/*
 * Compares two record maps field by field through a mapping list, taking the wq map or the client
 * map as source. When setVal is true it copies each differing source value into the target map and
 * collects a description, logged at the end. transfer is the write-enabled call. equals returns
 * true only if every mapped field matches.
 */
package com.drararix.pti.esb.field.util;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.field.mapping.data.EsbFieldMapping;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapCompareUtil {

    private static final Logger log = LoggerFactory.getLogger(MapCompareUtil.class);

    /**
     * Compares with writing enabled, so differing target values are put into the target map
     * (clientMap when wqMaster, otherwise wqMap). Returns wqMap.
     */
    public static Map<String, Object> transfer(Long cid, boolean wqMaster, List<EsbFieldMapping> fieldMappingList, Map<String, Object> wqMap, Map<String, Object> clientMap) throws InstantiationException, IllegalAccessException, NoSuchFieldException {
        equals(cid, wqMaster, fieldMappingList, wqMap, clientMap, true);
        return wqMap;
    }

    /**
     * Both maps null counts as equal; exactly one null counts as unequal.
     */
    public static boolean equals(Long cid, boolean wqMaster, List<EsbFieldMapping> fieldMappingList, Map<String, Object> wqMap, Map<String, Object> clientMap, boolean setVal) throws NoSuchFieldException, IllegalAccessException {
        if (Argument.isNull(wqMap) && Argument.isNull(clientMap)) {
            return true;
        }
        if (Argument.isNull(wqMap) && Argument.isNotNull(clientMap)) {
            return false;
        }
        if (Argument.isNotNull(wqMap) && Argument.isNull(clientMap)) {
            return false;
        }

        // Mappings are grouped by the source-side field name; a mapping whose key field is null
        // makes groupingBy throw NullPointerException.
        Map<String, List<EsbFieldMapping>> fieldMap = wqMaster ? fieldMappingList.stream().collect(Collectors.groupingBy(EsbFieldMapping::getWqField))
                : fieldMappingList.stream().collect(Collectors.groupingBy(EsbFieldMapping::getClientField));
        Map<String, Object> srcDataMap = wqMaster ? wqMap : clientMap;
        Map<String, Object> targetDataMap = wqMaster ? clientMap : wqMap;
        // Lambdas cannot assign locals, so the result flag and the message builder are mutable
        // holders.
        AtomicBoolean equals = new AtomicBoolean(true);
        StringBuffer sb = new StringBuffer("数据映射比较");
        // Only source fields present in the map are checked; a mapped target field with no source
        // entry is never compared.
        srcDataMap.forEach((srcField, srcVal) -> {
            List<EsbFieldMapping> fieldMappings = fieldMap.get(srcField);
            if (Argument.isEmpty(fieldMappings)) {
                return;
            }
            fieldMappings.forEach(fieldMapping -> {
                String targetField = getTargetField(fieldMapping, wqMaster);
                // Mappings flagged for special handling are left unchanged and never affect the
                // result.
                if (fieldMapping.specialHandle()) {
                    return;
                }
                Object targetVal = targetDataMap.get(targetField);
                // Values compare as text, so 5 and "5" are equal, as are null and "".
                if (!equals(srcVal, targetVal)) {
                    if (setVal) {
                        sb.append("wqField: ").append(srcField).append(" , ")
                                .append("woquObj: ").append(srcVal).append(" , ")
                                .append("clientField: ").append(targetField).append(" , ")
                                .append("clientData : ").append(targetVal).append(" , ");
                        // The caller's target map is changed in place.
                        targetDataMap.put(targetField, srcVal);
                    }
                    equals.set(false);
                }
            });
        });
        // With setVal false the message holds only its prefix, yet it is still logged when a
        // difference is found.
        if (!equals.get()) {
            log.error("字段更新 cid: {} 数据：{}", cid, sb.toString());
        }
        return equals.get();
    }

    private static boolean equals(Object srcObj, Object targetObj) {
        // For example, null versus "" compares "" with "" and returns true.
        return StringUtils.equals(srcObj == null ? "" : String.valueOf(srcObj), targetObj == null ? "" : String.valueOf(targetObj));
    }

    private static String getTargetField(EsbFieldMapping fieldMapping, boolean wqMaster) {
        // With wq as source the target key is client_field; otherwise it is wq_field_obj, not
        // wq_field.
        return wqMaster ? fieldMapping.getClientField() : fieldMapping.getWqFieldObj();
    }

}
