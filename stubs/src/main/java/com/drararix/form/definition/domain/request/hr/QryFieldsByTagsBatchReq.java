// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.request.hr.QryFieldsByTagsBatchReq: called members only, written from the callers.
package com.drararix.form.definition.domain.request.hr;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QryFieldsByTagsBatchReq extends AbstractBase {
    private List<Long> categoryIds;
    private List<String> fieldTags;
}
