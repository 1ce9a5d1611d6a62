/*
 * Lists message types, each with a readable name and a value string equal to the constant's own
 * name.
 */
package com.drararix.pti.wechat.work.biz.cons;

/**
 * @program: pti
 * @description: 微信推送类型
 **/
public enum  WxSendMessageEnum {

    text("文本消息", "text"),
    image("图片消息", "image"),
    voice("语音消息", "voice"),
    file("文件消息", "file"),
    textcard("文本卡片消息", "textcard"),
    news("图文消息", "news");

    private String name;

    private String value;

    WxSendMessageEnum(String name, String value) {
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
     * Matching is case-sensitive with no fallback: null, "Text" and any unlisted string all return
     * null, so callers must check for null.
     */
    public static WxSendMessageEnum getByValue(String value){
        if (value == null) {
            return null;
        }
        for (WxSendMessageEnum enumV : WxSendMessageEnum.values()) {
            if (value.equals(enumV.getValue())) {
                return enumV;
            }
        }
        return null;
    }
}
