package com.drararix.pti.wechat.work.utils.wechatTool.annonation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 来源数据
 **/
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BeanSource {
    /**
     * 来源数据字段
     * 例: field:3   field 列表数据,3 表示取 下标为3的值
     */
    String value();

    /**
     * 比较方式 < > = >= <=  !=
     */
    String compare() default "<";

    /**
     * 数据格式
     */
    String format() default "";
}
