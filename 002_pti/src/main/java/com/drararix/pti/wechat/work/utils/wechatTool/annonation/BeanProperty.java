/*
 * Runtime-retained field annotation read by BeanUtil: a non-blank value renames the map key,
 * formatType and format choose the value conversion, sort orders List values in place, and ignore
 * drops the field from conversion.
 */
package com.drararix.pti.wechat.work.utils.wechatTool.annonation;

import com.drararix.pti.wechat.work.utils.wechatTool.FormatType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BeanProperty {
    /**
     * 属性取值
     */
    String value() default "";

    /**
     * 数据类型
     */
    FormatType formatType() default FormatType.COMMON;

    /**
     * 数据格式
     */
    String format() default "";

    /**
     * 是否需要排序
     */
    boolean sort() default false;

    /**
     * 忽略该属性,该属性不参与自动转换
     */
    boolean ignore() default false;
}
