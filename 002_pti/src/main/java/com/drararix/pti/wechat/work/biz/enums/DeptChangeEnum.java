/*
 * Maps department change event types to a label and the lowercase event string they arrive as.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum DeptChangeEnum {

    /**
     * 新增部门事件
     */
    CREATE_PARTY("新增部门事件","create_party"),
    /**
     * 更新部门事件
     */
    UPDATE_PARTY("更新部门事件","update_party"),
    /**
     * 删除部门事件
     */
    DELETE_PARTY("删除部门事件","delete_party");

    private String name;
    private String value;

    DeptChangeEnum(String name, String value) {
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
     * Finds the constant by exact, case-sensitive value, e.g. "update_party" gives UPDATE_PARTY;
     * null or an unknown string gives null.
     */
    public static DeptChangeEnum getByValue(String value){
        if(value == null){
            return null;
        }
        for (DeptChangeEnum enumV: values()){
            if (value.equals(enumV.value)){
                return enumV;
            }
        }
        return null;
    }
}
