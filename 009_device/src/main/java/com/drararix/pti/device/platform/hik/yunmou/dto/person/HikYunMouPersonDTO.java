/*
 * Lombok @Data holder of two strings plus a nested HikYunMouPersonFaceDTO, which may be null.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.person;

import lombok.Data;

/**
 * @ClassName HikYunMouPersonDTO.java
 */
@Data
public class HikYunMouPersonDTO {
    private String employeeNo;
    private String personName;
    private HikYunMouPersonFaceDTO face;
}
