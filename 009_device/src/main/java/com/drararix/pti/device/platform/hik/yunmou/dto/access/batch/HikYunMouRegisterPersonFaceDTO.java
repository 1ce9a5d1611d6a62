/*
 * Lombok data holder pairing a face's name with its image URL.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.batch;

import lombok.Data;

@Data
public class HikYunMouRegisterPersonFaceDTO {

    private String faceName;

    private String faceUrl;
}
