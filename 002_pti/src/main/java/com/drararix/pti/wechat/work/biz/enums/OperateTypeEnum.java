/*
 * Operation kinds plus static checks that test whether a string is exactly one constant's name.
 */
package com.drararix.pti.wechat.work.biz.enums;

import com.alibaba.druid.util.StringUtils;

public enum  OperateTypeEnum {
    /**
     *add
     * update
     * delete
     */
    ADD,UPDATE,DELETE;
    /**
     * Case-sensitive, so "ADD" matches and "add" does not.
     */
    public static boolean isAdd(String name){
        return StringUtils.equals(name,ADD.name());
    }
    public static boolean isUpdate(String name){
        return StringUtils.equals(name,UPDATE.name());
    }
    public static boolean isDelete(String name){
        return StringUtils.equals(name,DELETE.name());
    }
}
