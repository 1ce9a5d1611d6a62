// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.oapi.MachineUsableEmpRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request.oapi;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MachineUsableEmpRequest extends AbstractBase {
    private String deviceBid;
}
