/*
 * Parses the key=value text that ZKT devices send into case-insensitive maps, typed upload objects
 * or bean instances. parseData and parseRegistryData split the text on a separator and pass the
 * pieces to parseKVArr, which builds the map. parseDataWithPrefix first takes off a leading type
 * word. parseDataToObj fills fields of a new bean by reflection, and parseDataToMap cuts the text
 * after a prefix, splits it on the HT constant and keeps each item only up to the LF constant.
 * Blank input yields an empty map or null, depending on the method.
 */
package com.drararix.pti.device.biz.core.rl.zkt.utils;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktUploadData;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * @ClassName ZktAccDataTransUtils
 */
public class ZktAccDataTransUtils implements ZktCons {

    private static String CONTENT = "content=";

    /**
     * Each element is trimmed and split on '=': the first piece is the key and the second the
     * value. "door" and "door=" both map door to null, and "a=b=c" keeps only b. Keys match
     * ignoring case, and a later duplicate key overwrites the earlier one.
     */
    public static LinkedCaseInsensitiveMap<String> parseKVArr(String[] kvArr) {
        LinkedCaseInsensitiveMap<String> map = new LinkedCaseInsensitiveMap<>();

        if (ArrayUtils.isEmpty(kvArr)) {
            return map;
        }
        for (String itemData : kvArr) {
            String[] itemArr = itemData.trim().split("=");
            if (!ArrayUtils.isEmpty(itemArr)) {
                String key = itemArr[0];
                String val = null;
                if (itemArr.length > 1) {
                    val = itemArr[1];
                }
                map.put(key, val);
            }
        }

        return map;
    }

    /**
     * 将设备反馈的参数转换为Map类型
     *
     * @param data
     * @return
     */
    public static LinkedCaseInsensitiveMap<String> parseData(String data, String regex) {
        LinkedCaseInsensitiveMap<String> map = new LinkedCaseInsensitiveMap<>();

        if (Argument.isBlank(data)) {
            return map;
        }
        String[] split = data.trim().split(regex);
        return parseKVArr(split);
    }

    public static ZktUploadData parseDataWithPrefix(String data, String regex) {
        if (Argument.isBlank(data)) {
            return null;
        }

        // The type and the payload are separated by a single space. For "X a=1,b=2" the type is X
        // and only the second space-separated token is parsed, so text after another space is
        // dropped.
        String[] dataArr = data.split(" ");

        if (dataArr.length < 2) {
            return null;
        }

        ZktUploadData uploadData = new ZktUploadData();
        uploadData.setType(dataArr[0]);

        String[] split = dataArr[1].trim().split(regex);

        uploadData.setData(parseKVArr(split));

        return uploadData;
    }

    /**
     * 将设备心跳包的数据转换为Map类型
     * @param data
     * @return
     */
    public static LinkedCaseInsensitiveMap<String> parseRegistryData(String data) {
        LinkedCaseInsensitiveMap<String> map = new LinkedCaseInsensitiveMap<>();
        if (Argument.isBlank(data)) {
            return map;
        }
        return parseData(data, ",");
    }

    /**
     * 将设备反馈的参数转换为T实体对象
     *
     * @param data
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T parseDataToObj(String data, Class<T> clazz) {
        if (Argument.isBlank(data)) {
            return null;
        }
        try {
            T object = clazz.newInstance();
            // Lines are split on carriage return only. A value keeps just the text between the
            // first and second '=', and items with no value are skipped.
            String[] split = data.split("\r");
            List<Field> beanField = FieldUtils.getAllFieldsList(clazz);
            List<String> beanFieldName = beanField.stream().map(Field::getName).collect(Collectors.toList());

            for (String dataItem : split) {
                String[] splitItem = dataItem.split("=");
                if (splitItem.length < 2) {
                    continue;
                }
                String key = splitItem[0];
                String val = splitItem[1];

                // A key is set only when it matches a field name exactly, including case, and the
                // raw string is assigned as the value.
                if (beanFieldName.contains(key)) {
                    Field field = FieldUtils.getField(clazz, key);
                    field.set(object, val);
                }
            }

            return object;
        } catch (InstantiationException e) {
            throw new BizException("ZKT ACC 参数解析异常");
        } catch (IllegalAccessException e) {
            throw new BizException("ZKT ACC 参数解析异常");
        }
    }

    /**
     * 将设备反馈的参数 data 转换为 Map 类型
     *
     * @param data
     * @param prefix
     * @return
     */
    public static Map<String, String> parseDataToMap(String data, String prefix) {
        if (Argument.isBlank(data)) {
            return Collections.EMPTY_MAP;
        }
        if (Argument.isNotBlank(prefix)) {
            //截取前缀之后的内容
            data = data.split(prefix + " ")[1];
        }
        Map<String, String> respMap = new HashMap<>();
        String[] split = data.split(HT);

        for (String dataItem : split) {
            if (Argument.isBlank(dataItem)) {
                continue;
            }
            //只取换行前的部分
            dataItem = dataItem.split(LF)[0];
            int index = dataItem.indexOf("=");
            String key = StringUtils.substring(dataItem, 0, index);
            String val = StringUtils.substring(dataItem, index + 1, dataItem.length());

            respMap.put(key, val);
        }

        return respMap;
    }

}
