/*
 * Operation stages; ordinals run CREATE 0, UPDATE 1, DELETE 2, LINK 3.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * @description: 0创建时,1有变动时,2删除时
 **/
public enum  OperationEnum {
    CREATE,UPDATE,DELETE,LINK
}
