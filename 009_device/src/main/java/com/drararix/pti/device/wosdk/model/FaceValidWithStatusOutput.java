/*
 * Adds face validation data to BaseResult; equality also covers the inherited result, code and
 * msg.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛照片质量检测返回
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class FaceValidWithStatusOutput extends BaseResult {
    private FaceValidOutput data;
}
