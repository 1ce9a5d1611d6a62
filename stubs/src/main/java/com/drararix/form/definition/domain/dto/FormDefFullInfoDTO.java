// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.FormDefFullInfoDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class FormDefFullInfoDTO {
    private Long cid;
    private Long categoryId;
    private String formCode;
    private String name;
    private List<FormDefFieldDTO> fields;
}
