/*
 * Parent interface for the facades; its default execute does nothing unless overridden.
 */
package com.drararix.pti.esb.wqcore.base;

/**
 * @description: 基础接口
 **/
public interface IWqBase {

    default void execute(){

    }
}
