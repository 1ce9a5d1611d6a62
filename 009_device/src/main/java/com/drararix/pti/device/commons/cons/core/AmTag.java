/*
 * Names the sub-modes of a protocol used when configuring commands; each tag string belongs to one
 * AMProtocolType. Callers look up a tag by protocol and string, list the tags of a protocol, or
 * test for the two HIK modes.
 */
package com.drararix.pti.device.commons.cons.core;

import com.drararix.commons.lang.Argument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用于对接方，用于配置指令
 */
public enum AmTag {
    YUN_MOIU("yun_mou", "云眸", AMProtocolType.HIK),
    ISC("isc", "ISC", AMProtocolType.HIK),
    DAHUA_SDK("sdk", "设备直连", AMProtocolType.DA_HUA),
    DAHUA_ICC("icc", "icc平台", AMProtocolType.DA_HUA),
    MORE_DIAN_OP("op", "本地化部署", AMProtocolType.MORE_DIAN),
    ZKT_ATT("att", "考勤PUSH", AMProtocolType.ZKT),
    ZKT_ACC("acc", "安防PUSH", AMProtocolType.ZKT),
    ;
    private String tag;
    private String desc;
    private AMProtocolType amType;

    AmTag(String tag, String desc, AMProtocolType amType) {
        this.tag = tag;
        this.desc = desc;
        this.amType = amType;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public AMProtocolType getAmType() {
        return amType;
    }

    /**
     * Both protocol and tag string must match, so "sdk" resolves only under DA_HUA. A null
     * protocol, a blank string or no match gives null.
     */
    public static AmTag getAmTag(AMProtocolType amType, String data) {
        if (amType == null || Argument.isBlank(data)) {
            return null;
        }
        AmTag[] values = values();
        for (AmTag item : values) {
            if (item.amType == amType && item.tag.equals(data)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A null protocol returns the shared Collections.EMPTY_LIST. Otherwise the method builds a new
     * list in declaration order, so ZKT gives [ZKT_ATT, ZKT_ACC]. A protocol with no tags, such as
     * YU_FAN, gives an empty list.
     */
    public static List<AmTag> getAmTagList(AMProtocolType amType) {
        if (amType == null) {
            return Collections.EMPTY_LIST;
        }
        List<AmTag> amTagList = new ArrayList<>();
        AmTag[] values = AmTag.values();
        for (AmTag amTag : values) {
            if (amTag.amType == amType) {
                amTagList.add(amTag);
            }
        }
        return amTagList;
    }

    /**
     * True only for HIK with data "yun_mou"; the same string under another protocol resolves to
     * nothing.
     */
    public static boolean isHikYunMou(AMProtocolType amType, String data) {
        AmTag amTag = getAmTag(amType, data);
        return amTag != null && (amTag == AmTag.YUN_MOIU);
    }

    public static boolean isHikIsc(AMProtocolType amType, String data) {
        AmTag amTag = getAmTag(amType, data);
        return amTag != null && (amTag == AmTag.ISC);
    }

}
