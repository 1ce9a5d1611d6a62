/*
 * Pairs an operation type with the employee data it applies to, as a Lombok bean.
 */
package com.drararix.pti.dingding.domain.dto;

import com.drararix.pti.dingding.cons.OperationTypeEnum;
import lombok.Data;

@Data
public class WqEmpChangeDTO {
    /**
     * wq枚举操作类型
     */
    private OperationTypeEnum operationTypeEnum;
    /**
     * 人员信息
     */
    private WqEmpDTO wqEmpDTO;
}
