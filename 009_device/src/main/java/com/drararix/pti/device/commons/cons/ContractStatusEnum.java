/*
 * Lists the three contract states, each pairing a display name with the string code stored for it.
 * The getEnum method turns a stored code back into its constant.
 */
package com.drararix.pti.device.commons.cons;

/**
 * 合同的状态
 */
public enum ContractStatusEnum {
    NORMALUSE("正常", "1"),
    NOMOREUSE("停用", "2"),
    suspend("终止", "3"),
    ;

    private String name;
    private String value;

    ContractStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans the constants for an exact code match, so "2" gives NOMOREUSE; a null or unknown code
     * matches nothing and the method returns null.
     */
    public static ContractStatusEnum getEnum(String value) {
        for (ContractStatusEnum ctEnum : ContractStatusEnum.values()) {
            if (ctEnum.getValue().equals(value)) {
                return ctEnum;
            }
        }
        return null;
    }
}
