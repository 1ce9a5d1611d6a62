/*
 * Tells BeanUtil how to convert an annotated field's value in each direction.
 */
package com.drararix.pti.device.utils.bean.cons;

public enum FormatType {
    /**
     * 普通类型,不做转换
     */
    COMMON,
    /**
     * 时间类型,需要格式化之后使用
     */
    TIME,
    /**
     * 将属性数据作为json串进行传递,接收时收取该字段时需要转换
     */
    JSON_STR,
    /**
     * 部门搜索json格式
     */
    DEPT_SEARCH,
    ;
}
