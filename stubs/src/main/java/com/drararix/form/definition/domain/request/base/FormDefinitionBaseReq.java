// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.request.base.FormDefinitionBaseReq: called members only, written from the callers.
package com.drararix.form.definition.domain.request.base;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FormDefinitionBaseReq extends AbstractBase {
    private Long targetCid;
    private Long categoryId;
    private String formCode;
}
