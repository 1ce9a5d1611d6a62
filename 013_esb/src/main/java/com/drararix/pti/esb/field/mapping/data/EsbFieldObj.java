package com.drararix.pti.esb.field.mapping.data;

import com.drararix.pti.esb.field.mapping.cons.EsbFieldObjField;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * Holds one field-object row as a map keyed by EsbFieldObjField names. The getters read columns
 * through MapUtils. id and cid default to 0 when missing or not numeric. The other getters,
 * including getCategoryId, return text or null. EsbFieldMappingImpl keys these objects by
 * getObjCode.
 */
public class EsbFieldObj extends LinkedHashMap<String, Object> {

    /**
     * Copies all entries of data into a new instance.
     */
    public static EsbFieldObj instance(Map<String, Object> data) {
        EsbFieldObj esbFieldObj = new EsbFieldObj();
        esbFieldObj.putAll(data);
        return esbFieldObj;
    }

    public Long getId() {
        return MapUtils.getLong(this, EsbFieldObjField.id.name(), Long.valueOf(0L));
    }

    public Long getCid() {
        return MapUtils.getLong(this, EsbFieldObjField.cid.name(), Long.valueOf(0L));
    }

    public String getBid() {
        return MapUtils.getString(this, EsbFieldObjField.bid.name());
    }

    public String getName() {
        return MapUtils.getString(this, EsbFieldObjField.name.name());
    }

    public String getObjCode() {
        return MapUtils.getString(this, EsbFieldObjField.obj_code.name());
    }

    /**
     * Category is returned as text, not as a Long.
     */
    public String getCategoryId() {
        return MapUtils.getString(this, EsbFieldObjField.category_id.name());
    }



}
