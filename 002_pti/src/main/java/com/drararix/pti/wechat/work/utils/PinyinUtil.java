/*
 * Turns text into lowercase full pinyin with no separator by delegating to hutool's PinyinUtil.
 */
package com.drararix.pti.wechat.work.utils;

/**
 * 汉字转拼音：交给 hutool 的 PinyinUtil（运行时需要一个拼音引擎，如 pinyin4j）
 */
public class PinyinUtil {

    /**
     * 全拼，小写无分隔；非汉字原样保留
     */
    public static String getPinyinString(String str) {
        return cn.hutool.extra.pinyin.PinyinUtil.getPinyin(str, "");
    }
}
