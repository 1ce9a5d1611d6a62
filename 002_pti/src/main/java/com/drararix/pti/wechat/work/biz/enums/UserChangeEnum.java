/*
 * Maps member change event types to a label and the lowercase event string.
 */
package com.drararix.pti.wechat.work.biz.enums;

public enum UserChangeEnum {

    /**
     * 新增成员事件
     */
    CREATE_USER("新增成员事件","create_user"),
    /**
     * 更新成员事件
     */
    UPDATE_USER("更新成员事件","update_user"),
    /**
     * 删除成员事件
     */
    DELETE_USER("删除成员事件","delete_user");
    private String name;
    private String value;

    UserChangeEnum(String name, String value) {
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
     * Exact lookup by event string, e.g. "delete_user" gives DELETE_USER; null or unknown text
     * gives null.
     */
    public static UserChangeEnum getByValue(String value){
        if(value == null){
            return null;
        }
        for (UserChangeEnum enumV: values()){
            if (value.equals(enumV.value)){
                return enumV;
            }
        }
        return null;
    }
}
