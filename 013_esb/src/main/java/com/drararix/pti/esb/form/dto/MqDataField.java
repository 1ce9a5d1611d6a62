/*
 * Holds a map of message fields and reads one entry as text, either as is or by pulling the name
 * or value part out of its brace-wrapped, comma-separated form.
 */
package com.drararix.pti.esb.form.dto;

import com.drararix.commons.lang.Argument;
import lombok.Data;

import java.util.Map;

@Data
public class MqDataField {

    private Map<String, Object> fields;

    /**
     * Returns null for a missing key or blank text; with wrap set, the first segment whose key
     * matches wins, and a matching segment with no or blank text after = gives null.
     */
    public String getValue(String key, boolean wrap, boolean value) {
        Object o = fields.get(key);
        // 空判断
        if (Argument.isNull(o) || Argument.isBlank(o.toString())) {
            return null;
        }
        // 非嵌套结构处理
        if (!wrap) {
            return o.toString();
        }
        // 嵌套结构形如 {name=..., value=...}，按 value 或 name 取值
        String str = o.toString();
        String replacedStr = str.replace("}", "").replace("{", "");
        // For example, {name=A, value=1} becomes "name=A, value=1"; the segment " value=1" splits
        // on = and trims to key value, returning 1.
        String[] splits = replacedStr.split(",");
        for (String split : splits) {
            String[] s = split.split("=");
            if (value) {
                if ("value".equals(s[0].trim())) {
                    return s.length < 2 || Argument.isBlank(s[1]) ? null : s[1].trim();
                }
            } else {
                if ("name".equals(s[0].trim())) {
                    return s.length < 2 || Argument.isBlank(s[1]) ? null : s[1].trim();
                }
            }
        }
        return null;
    }

    /**
     * Reads the value part by default.
     */
    public String getValue(String key, boolean wrap){
        return getValue(key, wrap, true);
    }
}
