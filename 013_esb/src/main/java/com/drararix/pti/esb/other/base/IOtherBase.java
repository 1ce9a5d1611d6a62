/*
 * Shared optional hooks for the adapter facades: contextSetting and syncFilter both return null
 * unless an implementer overrides them.
 */
package com.drararix.pti.esb.other.base;

import com.drararix.pti.esb.sync.facade.ISyncCommonFilter;

/**
 * 如果有需要可以默认值的方法
 * 所有的参数类方法都要有默认值null
 */
public interface IOtherBase {

    default String contextSetting() {
        return null;
    }

    default ISyncCommonFilter syncFilter() {
        return null;
    }

}
