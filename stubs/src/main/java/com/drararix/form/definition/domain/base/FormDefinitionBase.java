// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.base.FormDefinitionBase: called members only, written from the callers.
package com.drararix.form.definition.domain.base;

import lombok.Data;

@Data
public class FormDefinitionBase {
    private Long cid;
    private Long categoryId;
}
