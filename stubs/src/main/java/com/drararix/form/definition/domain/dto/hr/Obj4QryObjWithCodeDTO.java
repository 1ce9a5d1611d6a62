// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.hr.Obj4QryObjWithCodeDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto.hr;

import lombok.Data;

@Data
public class Obj4QryObjWithCodeDTO {
    private Long categoryId;
    private String formCode;
    private String name;
}
