/*
 * Carries the single bid to delete; @NotNull rejects a missing bid but accepts an empty string.
 */
package com.drararix.pti.oapi.domain.request.inter;

import com.drararix.commons.core.base.AbstractBase;

import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class OapiInterfaceDeleteRequest extends AbstractBase {

    @NotNull(message = "bid不能为空")
    private String bid;
}
