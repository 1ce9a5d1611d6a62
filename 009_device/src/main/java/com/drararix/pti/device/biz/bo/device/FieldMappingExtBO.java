/*
 * Pairs one field name with its value, both set through the all-arguments constructor.
 */
package com.drararix.pti.device.biz.bo.device;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class FieldMappingExtBO {
    private String fieldName;

    private String fieldVal;
}
