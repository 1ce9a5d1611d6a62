/*
 * Sync result states; getValue returns the constant name, which getByName and isFail match
 * against.
 */
package com.drararix.pti.wechat.work.biz.enums;

import com.alibaba.druid.util.StringUtils;

public enum SyncStateEnum {
    /**
     *三个状态：同步成功、同步失败、同步中
     */
    SUCCESS("同步成功"),
    FAIL("同步失败"),
    SYNCING("同步中");

    private String name;

    SyncStateEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue(){
        return this.name();
    }

    /**
     * It matches the constant name, not the label, so "FAIL" gives FAIL and the label 同步失败 gives
     * null.
     */
    public static SyncStateEnum getByName(String name){
        for (SyncStateEnum syncStateEnum:values()){
            if(StringUtils.equals(syncStateEnum.getValue(), name)){
                return syncStateEnum;
            }
        }
        return null;
    }

    public static boolean isFail(String name){
        return StringUtils.equals(name,FAIL.getValue());
    }
}
