/*
 * Pairs an operation type with the OtherDeptDTO it applies to, as one change event.
 */
package com.drararix.pti.dingding.domain.dto;

import com.drararix.pti.dingding.cons.OperationTypeEnum;
import lombok.Data;

@Data
public class OtherDeptChangeDTO {

    /**
     * 操作类型
     */
    private OperationTypeEnum operationTypeEnum;

    private OtherDeptDTO otherDeptDTO;
}
