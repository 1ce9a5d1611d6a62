/*
 * Contract for syncing job data from the other system into wq, with results reported as
 * SyncReturnDTO.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherJobPosition;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;

/**
 * desc:同步职务相关数据
 *
 */
public interface IOtherToWqJobPositionSyncHandleService {

    /**
     * Callers must handle InterruptedException, which this declaration lets implementations throw.
     */
    Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherJobPosition filter, IOtherToWqConvert convert) throws InterruptedException;
}
