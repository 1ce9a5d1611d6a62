// Stand-in for the maker's library class com.drararix.shared.data.domain.dto.FormDTO: called members only, written from the callers.
package com.drararix.shared.data.domain.dto;

import java.util.*;
import lombok.Data;

@Data
public class FormDTO {
    private Long categoryId;
    private String dataBid;
    private Map<String, Object> dataMap;
    private List<FieldDTO> fields;
}
