/*
 * Pairs an operation type with the OtherEmpDTO it applies to, as one change event.
 */
package com.drararix.pti.dingding.domain.dto;

import com.drararix.pti.dingding.cons.OperationTypeEnum;
import lombok.Data;

@Data
public class OtherEmpChangeDTO {

    /**
     * operation type
     */
    private OperationTypeEnum operationTypeEnum;

    private OtherEmpDTO otherEmpDTO;
}
