/*
 * Holds a device serial plus optional lists of employee numbers and card numbers, with bean
 * validation limits on the serial and on each list's size.
 */
package com.drararix.pti.device.platform.hik.yunmou.del.access;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;
import javax.validation.constraints.Size;

@Data
public class HikYunMouCommonCardDel  {

    @NotBlank(message = "deviceSerial 不能为空")
    private String deviceSerial;

    @Size(max = 170,message = "最大长度170")
    private List<String> employeeNoList;

    @Size(max = 110,message = "最大长度110")
    private List<String> cardNoList;

    public HikYunMouCommonCardDel(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

}
