/*
 * Holds a device id and optional lists of employee numbers and card numbers as a query with
 * bean-validation limits. Lombok generates the accessors, and the constructor sets only the device
 * id.
 */
package com.drararix.pti.device.platform.hik.yunmou.query.access;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.Data;


@Data
public class HikYunMouCommonCardQuery {

    @NotBlank(message = "deviceId 不能为空")
    private String deviceId;

    @Size(max = 170, message = "最大长度170")
    private List<String> employeeNoList;

    @Size(max = 110, message = "最大长度110")
    private List<String> cardNoList;

    public HikYunMouCommonCardQuery(String deviceId) {
        this.deviceId = deviceId;
    }

}
