/*
 * Lombok @Data holder of two Integer counts; as boxed types, either may stay null.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.face;

import lombok.Data;

/**
 * @ClassName HikYumMouFaceSurplusCapacityDTO.java
 */
@Data
public class HikYumMouFaceSurplusCapacityDTO {
    private Integer surplusPicturesNum;
    private Integer surplusSSDCapacity;
}
