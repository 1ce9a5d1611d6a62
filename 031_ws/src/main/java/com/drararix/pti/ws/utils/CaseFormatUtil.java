/*
 * Renames keys between lowerCamel and lower_underscore forms with Guava CaseFormat, so bean field
 * names can be matched with map keys. The single-value converters leave input that already looks
 * converted unchanged, while the map overloads rebuild the keys.
 */
package com.drararix.pti.ws.utils;

import com.google.common.base.CaseFormat;

import java.util.HashMap;
import java.util.Map;

public class CaseFormatUtil {

    /**
     * 将驼峰字段转化为下划线
     */
    public static String caseLowerUnderscore(String value) {
        // 字段中含有下划线，则不对其进行处理
        if (!value.contains("_")) {
            // For example createTime becomes create_time.
            return CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, value);
        }

        return value;
    }


    /**
     * 将下划线字段转化为驼峰
     */
    public static String caseHump(String value) {
        // 只处理含下划线且不含大写字母的字段
        if (value.contains("_") && !isContainUpperCase(value)) {
            // For example create_time becomes createTime, while Create_Time is left alone because
            // it has capitals.
            return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, value);
        }
        return value;
    }

    private static boolean isContainUpperCase(String str) {
        for (int i = 0; i < str.length(); i++) {
            // 获得字符串中的每个字符
            char c = str.charAt(i);
            // 判断该字符是否是大写字母
            if (Character.isUpperCase(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * key转驼峰，并去除带__的字段及create_user、update_user
     */
    public static Map convertMapCaseHump(Map<String, ?> map) {
        HashMap nMap = new HashMap<>();
        map.entrySet().stream().forEach(k -> {
            // 去除带__的字段及create_user、update_user
            if (!k.getKey().contains("__") && !k.getKey().equalsIgnoreCase("create_user") && !k.getKey().equalsIgnoreCase("update_user")) {
                nMap.put(caseHump(k.getKey()), k.getValue());
            }
        });
        // The input map itself is emptied and refilled, so it must be mutable, and any holder of
        // it sees the renamed keys. If two keys rename to the same camel key, only one value
        // survives.
        map.clear();
        map.putAll(nMap);
        return map;
    }

    //下划线转大驼峰
    public static String caseUpperCamel(String value) {
        return CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.UPPER_CAMEL, value);
    }

    //组装超级部门key值
    public static String assembleSuperDepKey(int level) {
        // Level 2 gives super_2_dep.
        return "super_" + level + "_dep";
    }

    public static String assembleSuperDepKeyDid(int level) {
        return "super_" + level + "_dep_did";
    }

    public static Map<String, Object> caseLowerUnderscore(Map<String, Object> paramMap) {
        Map<String, Object> resultMap = new HashMap<>();
        // Unlike the String overload, every key is converted, including ones that already contain
        // underscores, and a new map is returned.
        paramMap.forEach((k, v) -> resultMap.put(CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, k), v));
        return resultMap;
    }
}
