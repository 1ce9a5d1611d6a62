// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.request.hr.QryFormsByViewReq: called members only, written from the callers.
package com.drararix.form.definition.domain.request.hr;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryFormsByViewReq extends AbstractBase {
    private List<Long> categoryIds;
}
