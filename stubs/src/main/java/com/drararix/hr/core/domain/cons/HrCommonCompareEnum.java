// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.HrCommonCompareEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

/**
 * Comparison of a condition: column value against the condition's value.
 */
public enum HrCommonCompareEnum {
    EQ("eq"), NE("ne"), GT("gt"), GE("ge"), LT("lt"), LE("le"), IN("in"), NIN("nin"), LIKE("like"), ISNOTNULL("isnotnull"), ISNULL("isnull");

    private final String compareType;

    HrCommonCompareEnum(String compareType) {
        this.compareType = compareType;
    }

    public String getCompareType() {
        return compareType;
    }

    public static HrCommonCompareEnum getByValue(String compareType) {
        for (HrCommonCompareEnum e : values()) {
            if (e.compareType.equalsIgnoreCase(compareType)) {
                return e;
            }
        }
        return null;
    }
}
