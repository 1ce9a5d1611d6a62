/*
 * Names four kinds of change: create, update, delete and link.
 */
package com.drararix.pti.folivora.enums;

public enum OperationEnum {

    /**
     * 新建
     */
    CREATE,
    /**
     * 变更(编辑)
     */
    UPDATE,
    /**
     * 删除
     */
    DELETE,
    /**
     * 关联
     */
    LINK,
}
