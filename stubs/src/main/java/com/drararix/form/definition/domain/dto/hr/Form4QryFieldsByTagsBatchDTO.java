// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.hr.Form4QryFieldsByTagsBatchDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto.hr;

import com.drararix.form.definition.domain.dto.FormDefFieldDTO;
import java.util.List;
import lombok.Data;

@Data
public class Form4QryFieldsByTagsBatchDTO {
    private Long categoryId;
    private String formCode;
    private List<FormDefFieldDTO> fields;
}
