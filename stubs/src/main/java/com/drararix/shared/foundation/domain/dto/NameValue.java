// Stand-in for the maker's library class com.drararix.shared.foundation.domain.dto.NameValue: called members only, written from the callers.
package com.drararix.shared.foundation.domain.dto;

import java.util.*;
import lombok.Data;

@Data
public class NameValue {
    private String name;
    private String value;
}
