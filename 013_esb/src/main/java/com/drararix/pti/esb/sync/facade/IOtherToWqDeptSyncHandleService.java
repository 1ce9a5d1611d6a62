package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherDept;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;

/**
 * desc:同步组织层级相关数据
 *
 */
public interface IOtherToWqDeptSyncHandleService {

    /**
     * 同步组织信息，增量同步，全量同步
     */
    Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherDept filter, IOtherToWqConvert convert);

    /**
     * 单条数据的同步
     */
    Response<SyncReturnDTO> singleHandleSync(CallSyncParamDTO param, IOtherDept otherFilter, IOtherToWqConvert convert);
}
