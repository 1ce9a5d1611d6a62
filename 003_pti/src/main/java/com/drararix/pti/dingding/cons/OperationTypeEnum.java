/*
 * Lists three operation kinds (create, update, delete) plus NONE.
 */
package com.drararix.pti.dingding.cons;

public enum OperationTypeEnum {

    CREATE,
    UPDATE,
    DELETE,
    NONE
    ;
}
