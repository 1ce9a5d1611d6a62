/*
 * Serializable tree: a type plus options, where each option is a key with a list of Text entries
 * pairing text with lang, so one option can carry several labelled texts.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 审批单选择控件
 */
@Data
public class SelectorControl implements Serializable {
    private String type;
    private List<Option> options;

    @Data
    public static class Option implements Serializable {
        private String key;
        private List<Text> value;
    }

    @Data
    public static class Text implements Serializable {
        private String text;
        private String lang;
    }
}
