/*
 * Translates between numeric region codes and Chinese region names with two static maps filled
 * once at class load; the name-to-code map is built from the code-to-name map, so each is the
 * inverse of the other.
 */
package com.drararix.pti.ztrip.util;

import java.util.HashMap;
import java.util.Map;

public class CityAndCodeUtil {

    //地区关系，key是城市code，value是城市简称
    private static Map<String, String> cityKeyMap = new HashMap<>();
    //key是城市简称，value是城市code
    private static Map<String, String> codeKeyMap = new HashMap<>();

    static {
        cityKeyMap.put("10001", "北京");
        cityKeyMap.put("10020", "天津");
        cityKeyMap.put("10039", "石家庄");
        cityKeyMap.put("10048", "井陉县");
        cityKeyMap.put("10049", "正定县");
        cityKeyMap.put("10050", "行唐县");
        cityKeyMap.put("10051", "灵寿县");
        cityKeyMap.put("10052", "高邑县");
        cityKeyMap.put("10053", "深泽县");
        cityKeyMap.put("10054", "赞皇县");
        cityKeyMap.put("10055", "无极县");
        cityKeyMap.put("10056", "平山县");
        cityKeyMap.put("10057", "元氏县");
        cityKeyMap.put("10058", "赵县");
        cityKeyMap.put("10059", "晋州");
        cityKeyMap.put("10060", "新乐市");
        // Builds the reverse map from the forward one; if two codes ever shared a name, the entry
        // HashMap iterates last would win.
        cityKeyMap.forEach((code, city) -> codeKeyMap.put(city, code));
    }

    /**
     * 在codeKeyMap中查询
     *
     * @param city 查询的key
     * @return 对应的值，没有则为null
     */
    public static String getCodeByCity(String city) {
        // Both maps are written only during static initialization; an unknown or null name returns
        // null.
        return codeKeyMap.get(city);
    }

    /**
     * 在cityKeyMap中查询
     *
     * @param code 查询的key
     * @return 对应的值，没有则为null
     */
    public static String getCityByCode(String code) {
        return cityKeyMap.get(code);
    }

}
