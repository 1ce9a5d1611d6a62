/*
 * Turns a shared-data change message into a WqEmpChangeDTO; implementations may raise
 * LinkException when a downstream lookup fails.
 */
package com.drararix.pti.miniso.color.core.trans;

import com.drararix.pti.miniso.color.dto.wq.WqEmpChangeDTO;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;

import javax.naming.LinkException;

public interface TransEmpService {

    /**
     * 转换员工数据
     * @param sharedDataMqRequest
     * @return
     */
    WqEmpChangeDTO transEmpData(SharedDataMqRequest sharedDataMqRequest) throws LinkException;
}
