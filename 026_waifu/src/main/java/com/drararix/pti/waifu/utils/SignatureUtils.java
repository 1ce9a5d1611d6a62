/*
 * Builds a signing text from a JSON body and hashes it to uppercase hex MD5; main signs a sample
 * request by chaining getFieldValue into md5.
 */
package com.drararix.pti.waifu.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.util.DigestUtils;

public class SignatureUtils {

    private SignatureUtils() {
    }

    /**
     * 获取md5值（大写）
     */
    public static String md5(String password) {
        // Bytes come from the platform default charset; the hex digest is upper-cased.
        String md5 = DigestUtils.md5DigestAsHex(password.getBytes());
        return md5.toUpperCase();
    }

    /**
     * Returns "" when either argument is null. Keys are sorted; null, "" and empty-list values and
     * the sign key are skipped, list items join with no separator, and each kept value ends with
     * "|". Example: {"b":2,"a":[1,3],"c":"","sign":"X"} with key "k" gives "13|2|k".
     */
    public static String getFieldValue(String jsonStr, String appKey) {
        if (null == jsonStr || null == appKey) {
            return "";
        }
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        Set<String> keySet = jsonObject.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        Collections.sort(keyList);
        StringBuilder builder = new StringBuilder();
        keyList.forEach(key -> {
            Object value = jsonObject.get(key);
            if (null != value && !Objects.equals("", value) && !Objects.equals("sign", key) && !Objects.equals(new ArrayList<>(), value)) {
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        builder.append(item);
                    }
                } else {
                    builder.append(value);
                }
                builder.append("|");
            }
        });
        builder.append(appKey);
        return builder.toString();
    }

    public static void main(String[] args) {
        String str = "{\"appId\":\"your-app-id\",\"dataDimension\":1,\"pageNum\":1,\"pageSize\":100,\"sign\":\"FC9E8E9071B610F4B2CDBE8043B0E417\",\"timestamp\":1623987193683}";
        String fieldValue = getFieldValue(str, "your-app-key");
        System.out.println(md5(fieldValue));
    }
}
