/*
 * Holds one custom-field value tied to a record: fkBid refers to the owning data, fieldKey to the
 * field definition's code, and fieldValue is the text shown for it. The model metadata marks none
 * of the three as required, and there are no validation annotations, so any field may be null.
 * equals, hashCode and toString all cover the three fields, read through the getters.
 */
package com.drararix.pti.oapi.domain.respdto;

import io.swagger.annotations.ApiModelProperty;

public class BaseExtendDTO {
    @ApiModelProperty(required = false, name = "fkBid", value = "数据的bid")
    private String fkBid;
    @ApiModelProperty(required = false, name = "fieldKey", value = "定义的code")
    private String fieldKey;
    @ApiModelProperty(required = false, name = "fieldValue", value = "自定义字段显示的值")
    private String fieldValue;


    public String getFkBid() {
        return fkBid;
    }

    public String getFieldKey() {
        return fieldKey;
    }


    public String getFieldValue() {
        return fieldValue;
    }

    public void setFkBid(String fkBid) {
        this.fkBid = fkBid;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }


    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BaseExtendDTO)) return false;
        final BaseExtendDTO other = (BaseExtendDTO) o;
        // Asking the other object lets a subclass that overrides canEqual decline equality, so
        // equals stays symmetric across the class hierarchy.
        if (!other.canEqual(this)) return false;
        final Object this$fkBid = this.getFkBid();
        final Object other$fkBid = other.getFkBid();
        if (this$fkBid == null ? other$fkBid != null : !this$fkBid.equals(other$fkBid)) return false;
        final Object this$fieldKey = this.getFieldKey();
        final Object other$fieldKey = other.getFieldKey();
        if (this$fieldKey == null ? other$fieldKey != null : !this$fieldKey.equals(other$fieldKey)) return false;
        final Object this$fieldValue = this.getFieldValue();
        final Object other$fieldValue = other.getFieldValue();
        if (this$fieldValue == null ? other$fieldValue != null : !this$fieldValue.equals(other$fieldValue))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BaseExtendDTO;
    }

    @Override
    public int hashCode() {
        // With all three fields null: 1*59+43 = 102, 102*59+43 = 6061, 6061*59+43 = 357642.
        // Changing a field after the object is stored in a HashSet or used as a HashMap key
        // changes this value and strands the entry.
        final int PRIME = 59;
        int result = 1;
        final Object $fkBid = this.getFkBid();
        result = result * PRIME + ($fkBid == null ? 43 : $fkBid.hashCode());
        final Object $fieldKey = this.getFieldKey();
        result = result * PRIME + ($fieldKey == null ? 43 : $fieldKey.hashCode());
        final Object $fieldValue = this.getFieldValue();
        result = result * PRIME + ($fieldValue == null ? 43 : $fieldValue.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "BaseExtendDTO(fkBid=" + this.getFkBid() + ", fieldKey=" + this.getFieldKey() + ", fieldValue=" + this.getFieldValue() + ")";
    }
}
