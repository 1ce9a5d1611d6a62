/*
 * Describes one filter condition: a comparison operator, the name of the field to compare and the
 * value to compare against. The validation annotations make all three mandatory whenever the
 * object is validated. equals, hashCode and toString all use all three fields.
 */
package com.drararix.pti.oapi.domain.respdto;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * @description: 自定义对入参做判断的参数类
 **/
public class ConditionRespRequest {
    @NotNull
    @ApiModelProperty(required = false, name = "compareType", value = "比较符")
    private String compareType;
    @NotBlank
    @ApiModelProperty(required = false, name = "fieldName", value = "字段名")
    private String fieldName;

    /**
     * Typed Object, so it may hold any value type; nothing in this class checks the value against
     * compareType.
     */
    @NotNull
    @ApiModelProperty(required = true, name = "compareVal", value = "字段值")
    private Object compareVal;

    public String getCompareType() {
        return this.compareType;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public Object getCompareVal() {
        return this.compareVal;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setCompareVal(Object compareVal) {
        this.compareVal = compareVal;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConditionRespRequest)) return false;
        final ConditionRespRequest other = (ConditionRespRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$compareType = this.getCompareType();
        final Object other$compareType = other.getCompareType();
        if (this$compareType == null ? other$compareType != null : !this$compareType.equals(other$compareType))
            return false;
        final Object this$fieldName = this.getFieldName();
        final Object other$fieldName = other.getFieldName();
        if (this$fieldName == null ? other$fieldName != null : !this$fieldName.equals(other$fieldName)) return false;
        final Object this$compareVal = this.getCompareVal();
        final Object other$compareVal = other.getCompareVal();
        // Equality relies on the value's own equals, so Integer 1 and Long 1 are not equal. Two
        // conditions that differ only in that way count as different.
        if (this$compareVal == null ? other$compareVal != null : !this$compareVal.equals(other$compareVal))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ConditionRespRequest;
    }

    public int hashCode() {
        // Uses the same fold as the other classes here; with all three fields null it runs 1 → 102
        // → 6061 → 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $compareType = this.getCompareType();
        result = result * PRIME + ($compareType == null ? 43 : $compareType.hashCode());
        final Object $fieldName = this.getFieldName();
        result = result * PRIME + ($fieldName == null ? 43 : $fieldName.hashCode());
        final Object $compareVal = this.getCompareVal();
        result = result * PRIME + ($compareVal == null ? 43 : $compareVal.hashCode());
        return result;
    }

    public String toString() {
        return "ConditionRespRequest(compareType=" + this.getCompareType() + ", fieldName=" + this.getFieldName() + ", compareVal=" + this.getCompareVal() + ")";
    }
}
