package com.drararix.pti.esb.field.mapping.data;

import com.drararix.pti.esb.field.mapping.cons.EsbFieldMappingField;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds one mapping row as a LinkedHashMap keyed by EsbFieldMappingField names, plus the linked
 * EsbFieldObj kept in a separate field. Getters read columns through MapUtils. id and cid fall
 * back to 0 when missing or not numeric, while the string getters return null when the key is
 * absent. specialHandle and isMatch are true only when the column's text is "1". Because
 * LinkedHashMap equality compares entries only, the linked EsbFieldObj plays no part in equals or
 * hashCode.
 */
public class EsbFieldMapping extends LinkedHashMap<String, Object> {

    private EsbFieldObj esbFieldObj;

    /**
     * Copies every entry of data; esbFieldObj may be null when no object matched.
     */
    public static EsbFieldMapping instance(Map<String, Object> data, EsbFieldObj esbFieldObj) {
        EsbFieldMapping esbFieldMapping = new EsbFieldMapping();
        esbFieldMapping.putAll(data);
        esbFieldMapping.setEsbFieldObj(esbFieldObj);
        return esbFieldMapping;
    }

    public Long getId() {
        // Numbers and numeric strings convert; a missing or unparsable value gives 0.
        return MapUtils.getLong(this, EsbFieldMappingField.id.name(), Long.valueOf(0L));
    }

    public Long getCid() {
        return MapUtils.getLong(this, EsbFieldMappingField.cid.name(), Long.valueOf(0L));
    }

    public String getBid() {
        // Non-string values are turned to text with toString.
        return MapUtils.getString(this, EsbFieldMappingField.bid.name());
    }

    public String getPlanBid() {
        return MapUtils.getString(this, EsbFieldMappingField.plan_bid.name());
    }

    public String getWqField() {
        return MapUtils.getString(this, EsbFieldMappingField.wq_field.name());
    }

    /**
     * This value is matched against EsbFieldObj obj_code when loading, and is the target key in
     * MapCompareUtil when client data is the source.
     */
    public String getWqFieldObj() {
        return MapUtils.getString(this, EsbFieldMappingField.wq_field_obj.name());
    }

    public String getWqFieldDesc() {
        return MapUtils.getString(this, EsbFieldMappingField.wq_field_desc.name());
    }

    public String getWqFieldDataType() {
        return MapUtils.getString(this, EsbFieldMappingField.wq_field_data_type.name());
    }

    public String getClientField() {
        return MapUtils.getString(this, EsbFieldMappingField.client_field.name());
    }

    public String getClientFieldDesc() {
        return MapUtils.getString(this, EsbFieldMappingField.client_field_desc.name());
    }

    public String getClientFieldDataType() {
        return MapUtils.getString(this, EsbFieldMappingField.client_field_data_type.name());
    }

    public String getIsMatch() {
        return MapUtils.getString(this, EsbFieldMappingField.is_match.name());
    }

    public String getRemark() {
        return MapUtils.getString(this, EsbFieldMappingField.remark.name());
    }

    public String getSpecialHandle() {
        return MapUtils.getString(this, EsbFieldMappingField.special_handle.name());
    }

    /**
     * Overwrites the wq_field entry in the map itself, so later getWqField calls and groupings see
     * the new name.
     */
    public void setWqField(String wqField) {
        this.put(EsbFieldMappingField.wq_field.name(), wqField);
    }

    public EsbFieldObj getEsbFieldObj() {
        return esbFieldObj;
    }

    public void setEsbFieldObj(EsbFieldObj esbFieldObj) {
        this.esbFieldObj = esbFieldObj;
    }

    public boolean specialHandle() {
        // An Integer 1 reads as "1" and gives true; "01", "true" or null give false.
        return StringUtils.equals(this.getSpecialHandle(), "1");
    }

    public boolean isMatch() {
        return StringUtils.equals(this.getIsMatch(), "1");
    }
}
