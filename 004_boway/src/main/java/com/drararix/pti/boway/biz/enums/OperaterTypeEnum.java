/*
 * Names the three change kinds, create, delete and update, as lowercase constants.
 */
package com.drararix.pti.boway.biz.enums;

public enum OperaterTypeEnum {
    create,
    delete,
    update
}
