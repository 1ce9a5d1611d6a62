/*
 * User number, name and picture URL of one person on a device.
 */
package com.drararix.pti.device.domain.request.core.custom;

import lombok.Data;

@Data
public class DeviceUserInfo {
    private String userNo;
    private String userName;
    private String picUrl;
}
