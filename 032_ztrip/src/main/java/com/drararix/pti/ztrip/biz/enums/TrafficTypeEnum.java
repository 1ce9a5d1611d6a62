/*
 * Travel and lodging types; each constant pairs a code with a Chinese description. getCode maps a
 * Chinese label to a code, folding several modes together and defaulting to UNKNOW.
 */
package com.drararix.pti.ztrip.biz.enums;

public enum TrafficTypeEnum {

    FLIGHT("FLIGHT", "飞机"),
    TRAIN("TRAIN", "火车"),
    /**
     * Shares the code "TRAIN" with TRAIN, so codes alone cannot tell the two apart.
     */
    HIGHTTRAIN("TRAIN", "高铁"),
    HOTEL("HOTEL", "酒店"),
    TAXI("TAXI", "汽车"),

    UNKNOW ("UNKNOW", "未定")
    ;

    private String code;
    private String desc;

    TrafficTypeEnum(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Checks run in order on exact strings. "轮船", "自驾" and "出租车" all map to "TAXI", "高铁" gives
     * "TRAIN", and null or anything else gives "UNKNOW".
     */
    public static String getCode(String name) {
        if ("飞机".equals(name)) {
            return FLIGHT.code;
        }
        if ("火车".equals(name)) {
            return TRAIN.code;
        }
        if ("高铁".equals(name)) {
            return HIGHTTRAIN.code;
        }
        if ("酒店".equals(name)) {
            return HOTEL.code;
        }
        if ("汽车".equals(name)) {
            return TAXI.code;
        }
        if ("轮船".equals(name)) {
            return TAXI.code;
        }
        if ("自驾".equals(name)) {
            return TAXI.code;
        }
        if ("出租车".equals(name)) {
            return TAXI.code;
        }
        return UNKNOW.code;
    }
}
