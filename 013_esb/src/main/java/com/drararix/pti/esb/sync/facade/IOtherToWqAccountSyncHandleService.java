package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;

/**
 * desc:同步子账号数据
 *
 */
public interface IOtherToWqAccountSyncHandleService {

    /**
     * 同步账号信息
     */
    Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherEmp otherFilter, IOtherToWqConvert convert);

}
