/*
 * Pure delegation: the result is whatever FormFieldTransferUtil.bean2Map returns for the same
 * object.
 */
package com.drararix.pti.waifu.utils;

import java.util.Map;

/**
 * bean转map, handed on to FormFieldTransferUtil.bean2Map (null values and "class" left out).
 */
public class BeanToolsUtil {

    public static Map<String, Object> bean2Map(Object object) {
        return FormFieldTransferUtil.bean2Map(object);
    }
}
