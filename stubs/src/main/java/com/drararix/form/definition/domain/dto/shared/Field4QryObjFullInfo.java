// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.shared.Field4QryObjFullInfo: called members only, written from the callers.
package com.drararix.form.definition.domain.dto.shared;

import lombok.Data;

@Data
public class Field4QryObjFullInfo {
    private String fieldCode;
    private String fieldName;
    private String componentType;
    private String fieldRef;
}
