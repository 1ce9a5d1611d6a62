/*
 * Fixes BaseRespDTO's type argument to Page<EmployeeDimissionDTO> and declares no fields of its
 * own.
 */
package com.drararix.pti.oapi.domain.respdto;

import com.drararix.commons.pagination.Page;

import io.swagger.annotations.ApiModel;

/**
 * @description: 员工离职列表信息返回类
 */
@ApiModel(value = "EmployeeDimissionResp", description = "查询员工离职列表信息")
public class EmployeeDimissionRespDTO extends BaseRespDTO<Page<EmployeeDimissionDTO>> {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EmployeeDimissionRespDTO)) return false;
        final EmployeeDimissionRespDTO other = (EmployeeDimissionRespDTO) o;
        // Equality checks only the type, through canEqual, and inherited state is not compared.
        // hashCode returns the constant 1, so it matches equals for every instance.
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof EmployeeDimissionRespDTO;
    }

    public int hashCode() {
        int result = 1;
        return result;
    }

    public String toString() {
        return "EmployeeDimissionRespDTO()";
    }
}
