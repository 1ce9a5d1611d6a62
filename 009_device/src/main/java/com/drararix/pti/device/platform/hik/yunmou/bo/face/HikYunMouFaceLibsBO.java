/*
 * Face library settings checked by Bean Validation; every field is required and has a length or
 * digit limit.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.face;

import javax.validation.constraints.Digits;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

@Data
public class HikYunMouFaceLibsBO {

    @NotNull(message = "index不能为空")
    @Digits(integer = 2, fraction = 0, message = "index最大长度2")
    private Integer index;

    @NotBlank(message = "自定义人脸库名称不能为空")
    @Length(max = 32, message = "自定义人脸库名称最大长度32")
    private String faceLibName;

    @NotNull(message = "人脸库检测阈值 不能为空")
    @Digits(integer = 3, fraction = 0, message = "人脸库检测阈值 最大长度3")
    private Integer thresholdValue;

    @NotBlank(message = "自定义人脸库ID 不能为空")
    @Length(max = 64, message = "自定义人脸库ID 最大长度64")
    private String customFaceLibId;
}
