/*
 * Defines the value types a field can be declared with, each keyed by a lowercase name.
 */
package com.drararix.pti.esb.sync.cons.enums;

public enum FieldTypeEnum {
    STRING("string"),
    LONG("long"),
    INT("int"),
    BOOLEAN("boolean"),
    DOUBLE("double"),
    DATE("date");


    private String value;

    public String getValue() {
        return value;
    }

    /**
     * Only the argument is lowercased, but every stored value is already lowercase, so "Long" and
     * "LONG" both resolve to LONG. Unknown names return null, and a null argument throws.
     */
    public static FieldTypeEnum getType(String fieldTypeCode) {
        for (FieldTypeEnum enums : FieldTypeEnum.values()) {
            if (enums.value.equals(fieldTypeCode.toLowerCase())) {
                return enums;
            }
        }

        return null;
    }

    FieldTypeEnum(String value) {
        this.value = value;
    }
}
