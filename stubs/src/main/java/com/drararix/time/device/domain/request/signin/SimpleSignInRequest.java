// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.signin.SimpleSignInRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request.signin;

import com.drararix.commons.core.base.AbstractBase;
import java.time.LocalDateTime;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SimpleSignInRequest extends AbstractBase {
    private Integer eid;
    private String signInType;
    private LocalDateTime signInTime;
}
