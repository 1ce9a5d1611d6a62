/*
 * Contract for syncing job data from wq out to the other system through a converter, returning a
 * SyncReturnDTO.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IWqToOtherConvert;
import com.drararix.pti.esb.other.facade.IOtherJobPosition;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;

/**
 * desc:同步职务相关数据
 *
 */
public interface IWqToOtherJobPositionSyncHandleService {

    /**
     * Callers must handle InterruptedException, which implementations may throw.
     */
    Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherJobPosition otherJobPosition, IWqToOtherConvert convert) throws InterruptedException;
}
