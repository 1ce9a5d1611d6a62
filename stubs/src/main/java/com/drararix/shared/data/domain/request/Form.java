// Stand-in for the maker's library class com.drararix.shared.data.domain.request.Form: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import lombok.Data;

/** One row of form/object data to write: its category, its bid, its field values and sub-form rows. */
@Data
public class Form {
    private Long categoryId;
    private String dataBid;
    private Map<String, Object> fields = new LinkedHashMap<>();
    private Map<String, List<Form>> subForms = new LinkedHashMap<>();

    public Form addField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public Form addFieldSubForm(String key, List<Form> forms) {
        subForms.put(key, forms);
        return this;
    }
}
