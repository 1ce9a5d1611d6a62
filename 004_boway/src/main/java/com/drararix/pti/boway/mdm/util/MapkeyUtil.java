/*
 * Renames map keys from snake case to camelCase so that MDM records can bind to camelCase beans.
 */
package com.drararix.pti.boway.mdm.util;

import cn.hutool.core.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

public class MapkeyUtil {

    /**
     * The same values under camelCase keys: dept_id becomes deptId, a trailing underscore is dropped.
     */
    public static Map<String, String> formatHumpName(Map<String, String> map) {
        Map<String, String> hump = new HashMap<>();
        // Keys that collapse to the same name, such as dept_id and dept_id_, overwrite each other,
        // and whichever the HashMap iterates last wins.
        map.forEach((k, v) -> hump.put(StrUtil.toCamelCase(StrUtil.removeSuffix(k, "_")), v));
        return hump;
    }
}
