/*
 * Names the columns of a field-object row; getFields returns them in declaration order for the
 * field-object query.
 */
package com.drararix.pti.esb.field.mapping.cons;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum EsbFieldObjField {

    id,
    cid,
    bid,
    name,
    obj_code,
    category_id;

    public static List<String> getFields() {
        return Arrays.stream(values()).map(Enum::name).collect(Collectors.toList());
    }
}
