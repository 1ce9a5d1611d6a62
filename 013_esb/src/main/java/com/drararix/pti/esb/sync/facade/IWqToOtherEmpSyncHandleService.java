/*
 * Contract for syncing employee data from wq to the other system, either in bulk or for one
 * person.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IWqToOtherConvert;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

/**
 * desc:同步人员数据
 *
 */
public interface IWqToOtherEmpSyncHandleService {

    /**
     * 同步人员信息，增量同步，全量同步
     */
    Response handleSync(CallSyncParamDTO param, IOtherEmp otherEmp, IWqToOtherConvert convert);

    /**
     * 处理单人数据
     */
    default Response singleHandleSync(CallSyncParamDTO param, IOtherEmp otherEmp, IWqToOtherConvert convert) {
        // Reports success without doing any work, so single-person sync is a no-op for
        // implementations that do not override it.
        return Response.success();
    }

}
