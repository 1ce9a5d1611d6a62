/*
 * Entry point to run an extension for a cid; the shorter form looks up the interface's own name,
 * the longer one an explicit class name.
 */
package com.drararix.pti.esb.groovy;

public interface IExtendService {

    /**
     * 执行扩展接口的实现
     */
    <R extends IExtendResult> R execute(long cid, Class<? extends IExtendInterface> extendInterfaceClass, IExtendContext context);

    /**
     * 执行扩展接口， fullClassName为实际的类名
     */
    <R extends IExtendResult> R execute(long cid, String fullClassName, Class<? extends IExtendInterface> extendInterfaceClass, IExtendContext context);
}
