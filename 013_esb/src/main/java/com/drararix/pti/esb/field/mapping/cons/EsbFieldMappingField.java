/*
 * Names the columns of a field-mapping row, each name being the map key used to request and read
 * it.
 */
package com.drararix.pti.esb.field.mapping.cons;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum EsbFieldMappingField {

    id,
    cid,
    bid,
    plan_bid,
    wq_field,
    wq_field_obj,
    wq_field_desc,
    wq_field_data_type,
    client_field,
    client_field_desc,
    client_field_data_type,
    is_match,
    remark,
    special_handle;

    /**
     * Returns all column names in declaration order, as the field list for the mapping query.
     */
    public static List<String> getFields() {
        return Arrays.stream(values()).map(Enum::name).collect(Collectors.toList());
    }
}
