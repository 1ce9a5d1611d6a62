// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.request.FormDefinitionQueryRequest: called members only, written from the callers.
package com.drararix.form.definition.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.form.definition.domain.base.FormDefinitionBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FormDefinitionQueryRequest extends AbstractBase {
    private FormDefinitionBase baseInfo;
    private List<String> fieldTags;
}
