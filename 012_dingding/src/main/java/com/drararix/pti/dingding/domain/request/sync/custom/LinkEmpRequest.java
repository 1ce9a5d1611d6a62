/*
 * Request body carrying the syncCid a link operation needs; the @NotNull check runs only where
 * validated.
 */
package com.drararix.pti.dingding.domain.request.sync.custom;

import com.drararix.pti.dingding.domain.request.DingDevRequest;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class LinkEmpRequest extends DingDevRequest {

    @NotNull(message = "syncCid不能为空")
    private Long syncCid;
}
