/*
 * Uppercase set of operation kinds; declared order gives ordinal() values 0 to 3.
 */
package com.drararix.pti.boway.biz.enums;

public enum OperationEnum {

    /**
     * 操作类型：1、新增，2、更新，3、撤销,4、关联
     */
    CREATE,

    UPDATE,

    DELETE,

    LINK

}
