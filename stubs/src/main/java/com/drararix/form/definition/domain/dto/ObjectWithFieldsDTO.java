// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.ObjectWithFieldsDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class ObjectWithFieldsDTO {
    private Long categoryId;
    private List<FormDefFieldDTO> fields;
}
