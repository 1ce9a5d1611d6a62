/*
 * Carries the data of one run, a company id, a plan id, the field mapping list and a free-form
 * map, and parks it in two thread-local slots. The plain slot is seen only by the thread that set
 * it; the inheritable slot is passed, as the same object, to threads that thread creates
 * afterwards. Each slot has its own get, set and remove, and nothing links them, so setting one
 * leaves the other unset. A value stays until removed, so a later task on the same pooled thread
 * would read the earlier one.
 */
package com.drararix.pti.esb.common.context;

import com.drararix.pti.esb.field.mapping.data.EsbFieldMapping;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.core.NamedInheritableThreadLocal;
import org.springframework.core.NamedThreadLocal;

public class CommonContext implements Serializable {

    /**
     * The name given to NamedThreadLocal only labels it in toString; lookups do not use it.
     */
    private static final ThreadLocal<CommonContext> commonContextHolder = new NamedThreadLocal("commonContext");
    /**
     * A thread receives the value only when it is created, so pool threads started earlier never
     * see a value set later.
     */
    private static final ThreadLocal<CommonContext> inheritableCommonContextHolder = new NamedInheritableThreadLocal("commonContext");

    private Long cid;
    private String planBid;

    private List<EsbFieldMapping> fieldMappingList;

    private Map<String, Object> contextData;

    public static CommonContext getCurrentCommonContext() {
        return commonContextHolder.get();
    }

    public static void setCurrentCommonContext(CommonContext commonContter) {
        commonContextHolder.set(commonContter);
    }

    public static void resetCommonContext() {
        commonContextHolder.remove();
    }

    public static CommonContext getInheritableCommonContext() {
        return inheritableCommonContextHolder.get();
    }

    public static void setInheritableCommonContext(CommonContext commonContter) {
        inheritableCommonContextHolder.set(commonContter);
    }

    public static void resetInheritableCommonContext() {
        inheritableCommonContextHolder.remove();
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getPlanBid() {
        return planBid;
    }

    public void setPlanBid(String planBid) {
        this.planBid = planBid;
    }

    public Map<String, Object> getContextData() {
        return contextData;
    }

    public void setContextData(Map<String, Object> contextData) {
        this.contextData = contextData;
    }

    public List<EsbFieldMapping> getFieldMappingList() {
        return fieldMappingList;
    }

    public void setFieldMappingList(List<EsbFieldMapping> fieldMappingList) {
        this.fieldMappingList = fieldMappingList;
    }
}
