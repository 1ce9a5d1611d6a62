/*
 * Both constructors exist: the all-args one takes key, then value, so new FormFieldDTO(k, v) sets
 * both at once.
 */
package com.drararix.pti.dahuaproperty.client;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One main-table field of an OA workflow request.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FormFieldDTO {

    private String key;

    private String value;
}
