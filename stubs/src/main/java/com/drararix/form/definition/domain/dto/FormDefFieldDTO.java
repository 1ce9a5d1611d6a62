// Stand-in for the maker's remote-service class com.drararix.form.definition.domain.dto.FormDefFieldDTO: called members only, written from the callers.
package com.drararix.form.definition.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class FormDefFieldDTO {
    private String fieldCode;
    private String fieldName;
    private String componentType;
    private String subType;
    private String placeholder;
    private String optionSetBid;
    private String extendProp;
    private Integer canBatchEdit;
    private Integer sortOrder;
    private List<String> tags;
    private String fieldRef;
}
