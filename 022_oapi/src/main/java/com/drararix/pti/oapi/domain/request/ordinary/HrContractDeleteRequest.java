/*
 * Carries only the contract identifier for deletion; Bean Validation rejects a null, empty or
 * whitespace-only bid.
 */
package com.drararix.pti.oapi.domain.request.ordinary;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 合同删除DTO
 */
@Data
public class HrContractDeleteRequest extends AbstractBase {

    private static final long serialVersionUID = 6819926729538914469L;

    /**
     * 合同编号
     */
    @NotBlank
    private String bid;
}
