/*
 * Contract for syncing departments from wq out to the other system, with an optional follow-up
 * step that receives a department response.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.IWqToOtherConvert;
import com.drararix.pti.esb.other.facade.IOtherDept;
import com.drararix.pti.esb.other.model.OtherBaseDeptRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

public interface IWqToOtherDeptSyncHandleService {

    Response handleSync(CallSyncParamDTO param, IOtherDept otherDept, IWqToOtherConvert convert);

    /**
     * The default returns null rather than a Response, so callers of an implementation that does
     * not override it must allow for a null result.
     */
    default Response afterSync(CallSyncParamDTO param, IOtherDept otherDept, IWqToOtherConvert convert, OtherBaseDeptRespDTO data) {
        return null;
    }
}
