package com.drararix.pti.id.induction.netty.zkbioid.annotation;

import com.drararix.pti.id.induction.netty.zkbioid.cons.FuncId;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记命令执行器所处理的命令
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface CmdExecutor {
	/**
	 * 命令
	 */
	FuncId value();

}
