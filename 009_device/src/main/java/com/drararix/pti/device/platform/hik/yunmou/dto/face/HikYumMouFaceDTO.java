/*
 * Lombok @Data holder pairing two string fields with a nested HikYumMouFaceModelDTO, which may be
 * null.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.face;

import lombok.Data;

/**
 * @ClassName HikYumMouFaceDTO.java
 */
@Data
public class HikYumMouFaceDTO {
    private String employeeNo;
    private String personName;
    private HikYumMouFaceModelDTO modelingStatus;

}
