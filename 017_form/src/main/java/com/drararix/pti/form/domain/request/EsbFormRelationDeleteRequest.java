/*
 * Carries the business id of the form relation to delete. Bean validation rejects a null id or one
 * longer than 32 characters.
 */
package com.drararix.pti.form.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import lombok.Data;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Data
public class EsbFormRelationDeleteRequest extends AbstractBase {

    @NotNull(message = "业务id不能为空")
    @Size(max = 32, message = "业务id长度必须小于32")
    private String bid;

}
