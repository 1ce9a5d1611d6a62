/*
 * Face entry nested in a person payload; both name and data must be non-blank when validated.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.person;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class HikYunMouPersonFaceBO {

    //人脸名称
    @NotBlank(message = "人脸名称不能为空")
    private String faceName;

    //人脸数据
    @NotBlank(message = "人脸数据不能为空")
    private String faceData;
}
