/*
 * Lombok data holder for one face entry, identified only by FPID.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.common;

import lombok.Data;

@Data
public class HikYunMouCommonFaceDetailDTO {

    private String FPID;
}
