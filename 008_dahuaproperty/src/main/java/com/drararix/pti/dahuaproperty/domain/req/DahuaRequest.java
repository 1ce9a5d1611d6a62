/*
 * Holds callback data with Lombok-generated accessors: a request identifier string and an integer
 * approval status.
 */
package com.drararix.pti.dahuaproperty.domain.req;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

@Data
public class DahuaRequest extends AbstractBase {
    private String oaRequestId;
    private Integer approveStatus;
}
