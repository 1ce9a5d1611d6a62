/*
 * Carries one attendance record for a person at a device, with accessors generated by Lombok
 * @Data; Jackson reads and writes signTime as a yyyy-MM-dd HH:mm:ss string in GMT+8, so 02:00 UTC
 * appears as 10:00.
 */
package com.drararix.pti.device.platform.hik.isc.data;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class HikIscAttData {

    private String personId;

    private Integer personType;

    private String deviceId;

    private String signPic;

    private String signName;
    /**
     * 考勤时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date signTime;

    /**
     * 签到类型(0：签入 1：签出 2：不限)
     */
    private Integer signType;

}
