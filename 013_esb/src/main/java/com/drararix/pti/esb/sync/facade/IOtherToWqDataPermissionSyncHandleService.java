/*
 * Contract for syncing data permissions from the other system into wq, driven by a source filter
 * alone.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.facade.IOtherDataPermission;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

public interface IOtherToWqDataPermissionSyncHandleService {
    Response handleSync(CallSyncParamDTO param, IOtherDataPermission otherFilter);
}
