/*
 * Maps the device's event codes to constants, looked up by constant name rather than by the
 * descriptive text each one carries.
 */
package com.drararix.pti.device.biz.core.rl.feipu.data;

import org.apache.commons.lang3.StringUtils;

public enum FeiPuEventMenu {
    /**
     *人脸
     */
    EventFaceRecognizeCutout("人脸识别"),
    /**
     * 人证对比
     */
    EventFaceAndCardsCompare("人证比对"),

    /**
    刷卡事件
    */
    CardDetect("刷卡事件"),
    //交通抠图
    EventTrafficPassCutout("交通抠图");

   private String eventName;
    FeiPuEventMenu(String eventName) {
        this.eventName=eventName;
    }
    /**
     * Matches the code case-insensitively against constant names, so "carddetect" yields
     * CardDetect; blank or unmatched input returns null instead of throwing.
     */
    public static FeiPuEventMenu getEventMenu(String eventName){
        if (StringUtils.isBlank(eventName)){
            return null;
        }
        FeiPuEventMenu[] values =  FeiPuEventMenu.values();
        for (FeiPuEventMenu e:values) {
            if (e.name().equalsIgnoreCase(eventName)){
                System.out.println(true);
                return   e;
            }
        }
        return null;
    }
}
