/*
 * Holds eight values of a callback request as a mutable bean: six scalar identifiers and options,
 * plus two maps of loosely typed values. fieldMap is keyed by string, and nameValues holds a
 * nested map for each key. The class has no JSON annotations, so any binding uses the getter and
 * setter names as they stand. equals, hashCode and toString walk all eight fields in declaration
 * order, so the contents of both maps take part in equality and hashing.
 */
package com.drararix.pti.pickup.domain.request;

import java.util.Map;

/**
 * No constructor is declared, so instances start with every field null and are filled through the
 * setters.
 */
public class CommonFormCallbackReq {
    private Long cid;


    private String otherId;


    private Long wqCategoryId;


    private String wqFormBid;


    private String opt;

    private Long categoryIdObj;

    /**
     * Values are typed as Object, so a consumer must check or cast each entry before using it.
     */
    private Map<String, Object> fieldMap;

    /**
     * This field adds a second level of nesting: each outer key maps to its own Map<String,
     * Object>, and equality compares these inner maps as well.
     */
    private Map<String, Map<String, Object>> nameValues;

    public Long getCid() {
        return cid;
    }

    public String getOtherId() {
        return otherId;
    }

    public Long getWqCategoryId() {
        return wqCategoryId;
    }

    public String getWqFormBid() {
        return wqFormBid;
    }

    public String getOpt() {
        return opt;
    }

    public Long getCategoryIdObj() {
        return categoryIdObj;
    }

    public Map<String, Object> getFieldMap() {
        return fieldMap;
    }

    public Map<String, Map<String, Object>> getNameValues() {
        return nameValues;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setWqCategoryId(Long wqCategoryId) {
        this.wqCategoryId = wqCategoryId;
    }

    public void setWqFormBid(String wqFormBid) {
        this.wqFormBid = wqFormBid;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setCategoryIdObj(Long categoryIdObj) {
        this.categoryIdObj = categoryIdObj;
    }

    /**
     * Stores the caller's map itself by plain assignment, so later changes made through that map
     * show up in this object, in its hashCode and in its equals result.
     */
    public void setFieldMap(Map<String, Object> fieldMap) {
        this.fieldMap = fieldMap;
    }

    public void setNameValues(Map<String, Map<String, Object>> nameValues) {
        this.nameValues = nameValues;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CommonFormCallbackReq)) return false;
        final CommonFormCallbackReq other = (CommonFormCallbackReq) o;
        if (!other.canEqual(this)) return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        // Long.equals compares numeric values and requires the other value to be a Long, so cid
        // values match by number rather than by reference.
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$otherId = this.getOtherId();
        final Object other$otherId = other.getOtherId();
        if (this$otherId == null ? other$otherId != null : !this$otherId.equals(other$otherId)) return false;
        final Object this$wqCategoryId = this.getWqCategoryId();
        final Object other$wqCategoryId = other.getWqCategoryId();
        if (this$wqCategoryId == null ? other$wqCategoryId != null : !this$wqCategoryId.equals(other$wqCategoryId))
            return false;
        final Object this$wqFormBid = this.getWqFormBid();
        final Object other$wqFormBid = other.getWqFormBid();
        if (this$wqFormBid == null ? other$wqFormBid != null : !this$wqFormBid.equals(other$wqFormBid)) return false;
        final Object this$opt = this.getOpt();
        final Object other$opt = other.getOpt();
        if (this$opt == null ? other$opt != null : !this$opt.equals(other$opt)) return false;
        final Object this$categoryIdObj = this.getCategoryIdObj();
        final Object other$categoryIdObj = other.getCategoryIdObj();
        if (this$categoryIdObj == null ? other$categoryIdObj != null : !this$categoryIdObj.equals(other$categoryIdObj))
            return false;
        final Object this$fieldMap = this.getFieldMap();
        final Object other$fieldMap = other.getFieldMap();
        // Map.equals needs the same key set with equal values, regardless of iteration order or
        // map implementation, so a HashMap and a LinkedHashMap with the same entries match.
        if (this$fieldMap == null ? other$fieldMap != null : !this$fieldMap.equals(other$fieldMap)) return false;
        final Object this$nameValues = this.getNameValues();
        final Object other$nameValues = other.getNameValues();
        if (this$nameValues == null ? other$nameValues != null : !this$nameValues.equals(other$nameValues))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CommonFormCallbackReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $otherId = this.getOtherId();
        result = result * PRIME + ($otherId == null ? 43 : $otherId.hashCode());
        final Object $wqCategoryId = this.getWqCategoryId();
        result = result * PRIME + ($wqCategoryId == null ? 43 : $wqCategoryId.hashCode());
        final Object $wqFormBid = this.getWqFormBid();
        result = result * PRIME + ($wqFormBid == null ? 43 : $wqFormBid.hashCode());
        final Object $opt = this.getOpt();
        result = result * PRIME + ($opt == null ? 43 : $opt.hashCode());
        final Object $categoryIdObj = this.getCategoryIdObj();
        result = result * PRIME + ($categoryIdObj == null ? 43 : $categoryIdObj.hashCode());
        final Object $fieldMap = this.getFieldMap();
        // A map's hash is the sum of its entries' hashes, so it does not depend on order. Changing
        // a map's contents after this object is put in a HashSet or used as a HashMap key changes
        // its hash, and the object can no longer be found there.
        result = result * PRIME + ($fieldMap == null ? 43 : $fieldMap.hashCode());
        final Object $nameValues = this.getNameValues();
        result = result * PRIME + ($nameValues == null ? 43 : $nameValues.hashCode());
        return result;
    }

    public String toString() {
        // Prints both maps through their own toString, so nested values appear in full and a large
        // map produces a long string.
        return "CommonFormCallbackReq(cid=" + this.getCid() + ", otherId=" + this.getOtherId() + ", wqCategoryId=" + this.getWqCategoryId() + ", wqFormBid=" + this.getWqFormBid() + ", opt=" + this.getOpt() + ", categoryIdObj=" + this.getCategoryIdObj() + ", fieldMap=" + this.getFieldMap() + ", nameValues=" + this.getNameValues() + ")";
    }
}
