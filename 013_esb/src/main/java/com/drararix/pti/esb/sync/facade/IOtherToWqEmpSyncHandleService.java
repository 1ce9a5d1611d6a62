/*
 * Contract for pushing employee data from the other system into wq, with the supplied filter and
 * converter deciding which records go and how they map.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;

/**
 * desc:同步人员数据
 *
 */
public interface IOtherToWqEmpSyncHandleService {

    /**
     * 同步人员信息，增量同步，全量同步
     */
    Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherEmp filter, IOtherToWqConvert convert) throws InterruptedException;


    /**
     * Single-record variant; unlike handleSync it declares no InterruptedException.
     */
    Response<SyncReturnDTO> singleHandleSync(CallSyncParamDTO param, IOtherEmp filter, IOtherToWqConvert convert);
}
