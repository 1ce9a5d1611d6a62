/*
 * Binds the common filter to wq employee responses and other-system department responses, and
 * accepts every record on both sides unless an implementer overrides it.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;

public interface IEmpSyncCommonFiter extends ISyncCommonFilter<WqEmpGetRespDTO, OtherGetDeptRespDTO> {



    @Override
    default boolean wqFilterHandler(WqEmpGetRespDTO resp) {
        return true;
    }


    @Override
    default boolean otherFilterHandler(OtherGetDeptRespDTO resp) {
        return true;
    }
}
