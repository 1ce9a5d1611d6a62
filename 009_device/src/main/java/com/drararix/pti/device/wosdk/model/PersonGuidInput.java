/*
 * Input that carries a single person guid.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;

@Data
public class PersonGuidInput {
    private String personGuid;
}
