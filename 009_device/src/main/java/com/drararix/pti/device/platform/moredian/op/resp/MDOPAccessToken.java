/*
 * Data holder for an access token string and its expiry value, with Lombok-generated accessors.
 */
package com.drararix.pti.device.platform.moredian.op.resp;

import lombok.Data;

/**
 * @program: com.drararix.pti.device.platform.moredian.op.resp
 */
@Data
public class MDOPAccessToken {
    /**
     * app_token : <APP_TOKEN>
     * expires : 86400
     */

    private String appToken;
    private long expires;
}
