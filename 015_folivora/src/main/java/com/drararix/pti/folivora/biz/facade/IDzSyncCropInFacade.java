/*
 * Declares a single sync entry point that may throw BizException.
 */
package com.drararix.pti.folivora.biz.facade;

import com.drararix.commons.ex.BizException;

/**
 * @Description : 东智内部同步
 */
public interface IDzSyncCropInFacade {

    void syncCropIn() throws BizException;
}
