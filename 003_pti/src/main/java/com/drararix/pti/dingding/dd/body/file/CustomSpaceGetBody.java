/*
 * Response body of the custom space lookup, carrying its spaceid.
 */
package com.drararix.pti.dingding.dd.body.file;

import lombok.Data;

@Data
public class CustomSpaceGetBody {
    private String spaceid;
}
