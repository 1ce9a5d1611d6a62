/*
 * Three message sources, each with a display name and a code equal to its constant name. For these
 * constants, unlike MqEventTypeEnum, name() and getCode() give the same text.
 */
package com.drararix.pti.esb.mq.cons.enums;

/**
 * EsbMqMsgRecordDO.dataSource refers to this enum; code and name are fixed per constant, with no
 * setters.
 */
public enum MqDataSourceEnum {

    WQ("WQ", "喔趣"),
    DD("DD", "钉钉"),
    QYWX("QYWX", "企业微信"),
    ;
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    MqDataSourceEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
