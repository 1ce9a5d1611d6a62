// Stand-in for the maker's library class com.drararix.shared.data.domain.dto.FieldDTO: called members only, written from the callers.
package com.drararix.shared.data.domain.dto;

import java.util.*;
import lombok.Data;

@Data
public class FieldDTO {
    private String fieldCode;
    private String fieldName;
    private String componentType;
}
