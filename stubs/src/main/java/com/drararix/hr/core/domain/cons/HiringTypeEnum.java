// Stand-in for the maker's HR service class com.drararix.hr.core.domain.cons.HiringTypeEnum: called members only, written from the callers.
package com.drararix.hr.core.domain.cons;

public enum HiringTypeEnum {
    FULLTIME("FullTime");

    private final String value;

    HiringTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
