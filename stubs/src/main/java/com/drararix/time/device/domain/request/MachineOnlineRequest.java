// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.MachineOnlineRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MachineOnlineRequest extends AbstractBase {
    private String amType;
    private String devNo;
    private String onlineStatus;
}
