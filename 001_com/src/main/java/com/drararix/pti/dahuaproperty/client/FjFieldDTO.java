/*
 * Key, value and type are all plain strings with Lombok accessors.
 */
package com.drararix.pti.dahuaproperty.client;

import lombok.Data;

/**
 * The attachment field of an OA workflow request.
 */
@Data
public class FjFieldDTO {

    private String key;

    private String value;

    private String type;
}
