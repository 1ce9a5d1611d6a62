// Stand-in for the maker's library class com.drararix.shared.data.domain.bo.NameValue: called members only, written from the callers.
package com.drararix.shared.data.domain.bo;

import lombok.Data;
import lombok.NoArgsConstructor;

/** A choice of a select list: shown name and stored value. */
@Data
@NoArgsConstructor
public class NameValue {
    private String name;
    private Object value;
    private Boolean selected;

    public NameValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
