// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.request.shared.QryObjFullInfoReq: called members only, written from the callers.
package com.drararix.form.definition.domain.request.shared;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryObjFullInfoReq extends AbstractBase {
    private Long targetCid;
    private Long categoryId;
}
