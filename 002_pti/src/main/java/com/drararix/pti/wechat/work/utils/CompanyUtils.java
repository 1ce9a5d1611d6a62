/*
 * Converts a company's industry label and head-count scale text into numeric code strings.
 * getIndustry compares the label with a fixed set of Chinese industry names and returns "13" for
 * null, empty or unmatched input. getCompanySize first reduces the scale text to one head count
 * through getWxCount, then sorts that count into the codes "15" to "19".
 */
package com.drararix.pti.wechat.work.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * desc:企业行业与规模编码转换工具类
 */

public class CompanyUtils {


    private static Logger logger = LoggerFactory.getLogger(CompanyUtils.class);


    public static String getIndustry(String corpIndustry) {
        if (corpIndustry == null || corpIndustry.length() == 0) {
            return "13";//其他
        }
        if ("IT服务".equals(corpIndustry)) {
            return "1";
        } else if ("制造业".equals(corpIndustry)) {
            return "6";
        } else if ("批发/零售".equals(corpIndustry)) {
            return "5";
        } else if ("生活服务".equals(corpIndustry)) {
            return "9";
        } else if ("文化/体育/娱乐业".equals(corpIndustry)) {
            return "10";
        } else if ("建筑/房地产".equals(corpIndustry)) {
            return "3";
        } else if ("教育".equals(corpIndustry)) {
            return "7";
        } else if ("运输/物流/仓储".equals(corpIndustry)) {
            return "8";
        } else if ("医疗".equals(corpIndustry)) {
            return "4";
        } else if ("政府".equals(corpIndustry)) {
            return "12";
        } else if ("金融".equals(corpIndustry)) {
            return "2";
        } else if ("能源/采矿".equals(corpIndustry)) {
            return "11";
        } else if ("农林渔牧".equals(corpIndustry)) {
            return "13";
        } else if ("其他行业".equals(corpIndustry)) {
            return "13";
        } else {
            return "13";
        }
    }


    public static String getCompanySize(String corpScale) {
        Integer wxCount = getWxCount(corpScale);
        // Example: "1000-5000人" gives a count of 5000, which fails the first test and passes the
        // second, so the result is "16". The fallback of 50 always lands in "15".
        if (wxCount < 3000) {
            return "15";//3000人以下
        } else if (wxCount < 10000) {
            return "16";//3000人-1万
        } else if (wxCount < 50000) {
            return "17";//1-5万
        } else if (wxCount < 100000) {
            return "18";//5-10万
        } else {
            return "19";//10万以上
        }
    }

    /***
     * @discription 取人数区间上限, 无法解析时默认50人
     */
    private static Integer getWxCount(String corpScale) {
        // Text without "人" is not parsed at all and counts as 50.
        if (corpScale == null || corpScale.indexOf("人") < 0) {
            return 50;
        }
        try {
            corpScale = corpScale.replace("人", "");
            // Takes the text after the first "-"; an open-ended scale with no "-" uses its own
            // number. A non-numeric part throws here and falls back to 50.
            String[] parts = corpScale.split("-");
            // Example: "10000人以上" loses "人", has no "-", and keeps only its digits, giving 10000.
            // "1-50人" becomes "1-50", and the part after "-" gives 50. Text whose digits are all
            // stripped leaves an empty string, which makes parseInt throw.
            String bound = parts.length > 1 ? parts[1].trim() : corpScale.replaceAll("\\D", "");
            return Integer.parseInt(bound);
        } catch (Exception e) {
        }
        return 50;
    }

}
