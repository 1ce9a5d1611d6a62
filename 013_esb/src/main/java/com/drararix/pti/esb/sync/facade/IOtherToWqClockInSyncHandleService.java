/*
 * Contract for syncing clock-in records from the other system into wq through a source filter and
 * a converter; callers must handle InterruptedException.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherClockIn;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

/**
 * @Description 同步 考勤数据
 */
public interface IOtherToWqClockInSyncHandleService {

    Response handleSync(CallSyncParamDTO param, IOtherClockIn otherFilter, IOtherToWqConvert convert) throws InterruptedException;

}
