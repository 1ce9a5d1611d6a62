// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.FormDefinitionDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto;

import lombok.Data;

@Data
public class FormDefinitionDTO {
    private Long cid;
    private Long categoryId;
    private String formCode;
    private String name;
}
