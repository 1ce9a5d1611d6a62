/*
 * Distinguishes whether a synced record is being created or updated.
 */
package com.drararix.pti.esb.sync.cons.enums;

public enum SyncOperateTypeEnum {
    /**
     * 新增
     */
    CREATE,
    /**
     * 更新
     */
    UPDATE
}
