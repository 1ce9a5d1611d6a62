/*
 * Lombok @Data holder of two string fields with generated accessors, equality and toString.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.person;

import lombok.Data;

/**
 * @ClassName HikYunMouPersonFaceDTO.java
 */
@Data
public class HikYunMouPersonFaceDTO {
    private String faceName;
    private String faceData;
}
