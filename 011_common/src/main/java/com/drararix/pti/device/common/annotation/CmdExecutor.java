/*
 * Runtime-retained annotation for types that tags a class with the CmdCodeEnum constant it serves,
 * so the tag can be read back by reflection while the program runs.
 */
package com.drararix.pti.device.common.annotation;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: 负责处理各类指令的类都需要加上该注解，表明该类是由哪个指令触发的
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CmdExecutor {

    CmdCodeEnum value();

}
