// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.MachineSignInSingleRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.time.device.domain.dto.MachineSignInfoDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MachineSignInSingleRequest extends AbstractBase {
    private MachineSignInfoDto signInfo;
}
