/*
 * Contract for syncing option values from the other system into wq through a filter and a
 * converter, returning a SyncReturnDTO; it may throw InterruptedException.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherOptions;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;

public interface IOtherToWqOptionsSyncHandleService {

    Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherOptions filter, IOtherToWqConvert convert) throws InterruptedException;
}
