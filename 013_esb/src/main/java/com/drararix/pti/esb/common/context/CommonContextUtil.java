/*
 * Reads the run's CommonContext, preferring the thread's plain slot and falling back to the
 * inheritable one, and derives views of its field mapping list, filtered, grouped or copied by the
 * wq-side object and field or by the client-side field. The collection methods return empty
 * collections when no context is set, while getPlanBid and getContextData return null then.
 */
package com.drararix.pti.esb.common.context;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.field.mapping.data.EsbFieldMapping;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class CommonContextUtil {

    /**
     * The plain slot wins: the inheritable slot is read only when the plain one holds nothing.
     */
    private static CommonContext getCommonContext(){
        CommonContext commonContext = CommonContext.getCurrentCommonContext();
        if(commonContext == null){
            commonContext = CommonContext.getInheritableCommonContext();
        }
        return commonContext;
    }

    public static String getPlanBid(){
        CommonContext commonContext = getCommonContext();
        return commonContext == null ? null : commonContext.getPlanBid();
    }

    public static Map<String,Object> getContextData(){
        CommonContext commonContext = getCommonContext();
        return commonContext == null ? null : commonContext.getContextData();
    }

    public static List<EsbFieldMapping> getFieldMapping(){
        CommonContext commonContext = getCommonContext();
        // With a context present the stored list itself is returned, which may be null, and
        // changes to it change the context.
        return commonContext == null ? new ArrayList<>() : commonContext.getFieldMappingList();
    }

    public static Map<String, List<EsbFieldMapping>> getFieldMappingCollect(boolean wqMaster){
        CommonContext commonContext = getCommonContext();

        // Groups by wqField when wqMaster is true, else by clientField; groupingBy rejects null
        // keys, so the chosen field must be set on every mapping. Example: mappings (name, xm) and
        // (name, mc) with true give {name: [both]}.
        return commonContext == null ? new HashMap<>() : commonContext.getFieldMappingList().stream()
                .collect(Collectors.groupingBy(i -> wqMaster ? i.getWqField() : i.getClientField()));
    }

    public static List<EsbFieldMapping> getFieldMapping(String fieldObj){
        return getFieldMapping(fieldObj,false);
    }

    public static List<EsbFieldMapping> getFieldMapping4Prefix(String fieldObj){
        return getFieldMapping(fieldObj,true);
    }

    /**
     * Keeps mappings whose wqField is non-blank and whose wqFieldObj equals fieldObj, fills a new
     * EsbFieldMapping from each by putAll, and with addPrefix sets the prefix on that new object
     * only: object emp and field name become emp.name.
     */
    private static List<EsbFieldMapping> getFieldMapping(String fieldObj,boolean addPrefix){
        CommonContext commonContext = getCommonContext();
        if(commonContext == null){
            return Collections.EMPTY_LIST;
        }

        List<EsbFieldMapping> fieldMappingList = commonContext.getFieldMappingList();
        if(Argument.isEmpty(fieldMappingList)){
            return Collections.EMPTY_LIST;
        }

        return fieldMappingList.stream()
                .filter(i->Argument.isNotBlank(i.getWqField())
                        && StringUtils.equals(fieldObj,i.getWqFieldObj()))
                .map(i->{
                    EsbFieldMapping fieldMapping = new EsbFieldMapping();
                    fieldMapping.putAll(i);
                    if(addPrefix){
                        fieldMapping.setWqField(fieldMapping.getWqFieldObj() + "." + fieldMapping.getWqField());
                    }
                    return fieldMapping;
                })
                .collect(Collectors.toList());
    }

    public static List<String> getWqFields(String key) {
        Map<String, List<String>> wqFields = getWqFields();
        // A key absent from the grouping yields null from Map.get, while no context or no mappings
        // yields an empty list.
        return MapUtils.isEmpty(wqFields) ? Collections.EMPTY_LIST : wqFields.get(key);
    }

    public static Map<String, List<String>> getWqFields(){
        CommonContext commonContext = getCommonContext();
        if(commonContext == null){
            return Collections.emptyMap();
        }

        List<EsbFieldMapping> fieldMappingList = commonContext.getFieldMappingList();
        if(Argument.isEmpty(fieldMappingList)){
            return Collections.emptyMap();
        }

        // Example: (emp, name), (emp, code) and (dept, name) give {emp: [name, code], dept:
        // [name]}; duplicates within an object are kept, and mappings with a blank object or field
        // are skipped.
        return fieldMappingList.stream()
                .filter(i -> Argument.isNotBlank(i.getWqField()) && Argument.isNotBlank(i.getWqFieldObj()))
                .collect(Collectors.groupingBy(EsbFieldMapping::getWqFieldObj,
                        Collectors.mapping(EsbFieldMapping::getWqField, Collectors.toList())));
    }

    public static List<String> getClientFields(){
        CommonContext commonContext = getCommonContext();
        if(commonContext == null){
            return Collections.EMPTY_LIST;
        }

        List<EsbFieldMapping> fieldMappingList = commonContext.getFieldMappingList();
        if(Argument.isEmpty(fieldMappingList)){
            return Collections.EMPTY_LIST;
        }

        // distinct keeps the first occurrence of each client field, in list order.
        return fieldMappingList.stream()
                .filter(i->Argument.isNotBlank(i.getClientField()))
                .map(EsbFieldMapping::getClientField)
                .distinct()
                .collect(Collectors.toList());
    }
}
