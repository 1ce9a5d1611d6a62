/*
 * Fixes BaseRespDTO's type argument to Page<CommonEmployeeDTO> and declares no fields of its own.
 */
package com.drararix.pti.oapi.domain.respdto;

import com.drararix.commons.pagination.Page;

import io.swagger.annotations.ApiModel;

/**
 * @description: 通用的员工人员信息返回类
 */
@ApiModel(value = "CommonEmployeeResp", description = "人员个人、雇佣/联系信息")
public class CommonEmployeeRespDTO extends BaseRespDTO<Page<CommonEmployeeDTO>> {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommonEmployeeRespDTO)) return false;
        final CommonEmployeeRespDTO other = (CommonEmployeeRespDTO) o;
        // Any two instances of this class reach this line and are equal, because inherited state
        // is never compared. The constant hashCode of 1 below stays consistent with that.
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CommonEmployeeRespDTO;
    }

    public int hashCode() {
        int result = 1;
        return result;
    }

    public String toString() {
        return "CommonEmployeeRespDTO()";
    }
}
