/*
 * Maps the tag strings carried by staff and department change callbacks onto enum constants. Each
 * constant holds a display name and the wire value that getByValue matches on.
 */
package com.drararix.pti.dingding.biz.cons;

public enum DingCallBackTagEnum {

    USER_ADD_ORG("增加员工", "user_add_org"),
    USER_MODIFY_ORG("修改员工", "user_modify_org"),
    USER_LEAVE_ORG("企业删除员工", "user_leave_org"),
    ORG_DEPT_CREATE("部门创建", "org_dept_create"),
    ORG_DEPT_MODIFY("部门修改", "org_dept_modify"),
    ORG_DEPT_REMOVE("删除部门", "org_dept_remove"),;

    private String name;
    private String value;

    DingCallBackTagEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Scans all constants and compares each stored value with equals, so the match is exact and
     * case-sensitive. Both null input and an unmatched string return null, so callers must
     * null-check before switching on the result.
     */
    public static DingCallBackTagEnum getByValue(String value) {
        if (value == null) {
            return null;
        }
        DingCallBackTagEnum[] dingCallBackTagEnums = DingCallBackTagEnum.values();
        for (DingCallBackTagEnum dingCallBackTagEnum : dingCallBackTagEnums) {
            if (dingCallBackTagEnum.value.equals(value)) {
                return dingCallBackTagEnum;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
