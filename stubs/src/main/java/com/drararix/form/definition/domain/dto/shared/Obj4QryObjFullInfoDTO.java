// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.shared.Obj4QryObjFullInfoDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto.shared;

import java.util.List;
import lombok.Data;

@Data
public class Obj4QryObjFullInfoDTO {
    private Long categoryId;
    private String formCode;
    private List<Field4QryObjFullInfo> fields;
}
