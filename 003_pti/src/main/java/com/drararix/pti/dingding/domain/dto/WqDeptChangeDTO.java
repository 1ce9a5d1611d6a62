/*
 * Pairs an operation type with the department data it applies to, as a Lombok bean.
 */
package com.drararix.pti.dingding.domain.dto;

import com.drararix.pti.dingding.cons.OperationTypeEnum;
import lombok.Data;

@Data
public class WqDeptChangeDTO {
    /**
     * wq枚举操作类型
     */
    private OperationTypeEnum operationTypeEnum;
    /**
     * 部门信息
     */
    private WqDeptDTO wqDeptDTO;
}
