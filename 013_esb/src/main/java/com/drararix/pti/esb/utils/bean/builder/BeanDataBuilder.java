/*
 * Supplies a function that gets the value of an option item by turning any object into JSON and
 * reading that JSON back as a NameValue.
 */
package com.drararix.pti.esb.utils.bean.builder;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.shared.data.domain.bo.NameValue;

import java.util.function.Function;

public class BeanDataBuilder {

    public static Function<Object, Object> optionItem() {
        return obj -> {
            // Null input passes through as null.
            if (obj == null) {
                return null;
            }
            String jsonStr = JsonUtil.toJson(obj);
            NameValue nameValue = JsonUtil.toObj(jsonStr, NameValue.class);
            // If the JSON does not parse into a NameValue, a BizException is thrown that carries
            // the JSON text.
            if (nameValue == null) {
                throw new BizException("参数解析异常 数据：" + (Argument.isBlank(jsonStr) ? "" : jsonStr));
            }
            return nameValue.getValue();
        };
    }
}
