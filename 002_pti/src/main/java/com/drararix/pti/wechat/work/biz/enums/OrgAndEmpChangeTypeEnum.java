/*
 * Turns a change type string into its constant.
 */
package com.drararix.pti.wechat.work.biz.enums;

import com.alibaba.druid.util.StringUtils;

/**
 * 记录人员，部门同步方式，insert（新增）、update（编辑）、delete(删除)
 */
public enum OrgAndEmpChangeTypeEnum {
    insert,update,delete;

    /**
     * Matches the exact lowercase constant name, e.g. "update" gives update; null, "UPDATE" or
     * unknown text gives null.
     */
    public static OrgAndEmpChangeTypeEnum getbyName(String name){
        if (name == null){
            return null;
        }
        for (OrgAndEmpChangeTypeEnum type: values()){
            if (StringUtils.equals(name,type.name())){
                return type;
            }
        }
        return null;
    }
}
