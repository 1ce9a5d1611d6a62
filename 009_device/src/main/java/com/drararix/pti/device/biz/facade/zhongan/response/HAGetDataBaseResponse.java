/*
 * Common type and command id fields for device data responses.
 */
package com.drararix.pti.device.biz.facade.zhongan.response;

import lombok.Data;

@Data
public class HAGetDataBaseResponse {

    private String type;
    private String cmdId;

}
