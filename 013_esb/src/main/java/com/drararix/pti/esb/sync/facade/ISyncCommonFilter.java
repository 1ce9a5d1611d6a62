/*
 * Record filter for wq responses (T) and other-system responses (P); both defaults accept every
 * record.
 */
package com.drararix.pti.esb.sync.facade;

import com.drararix.pti.esb.common.BaseEsbRespDTO;

public interface ISyncCommonFilter<T extends BaseEsbRespDTO, P extends BaseEsbRespDTO> {

    default boolean wqFilterHandler(T resp) {
        return true;
    }


    default boolean otherFilterHandler(P resp) {
        return true;
    }


}
