/*
 * BaseResult carrying one face entry; equality also compares the inherited fields.
 */
package com.drararix.pti.device.wosdk.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 宇泛接口返回（照片）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ResultFaceOutput extends BaseResult {
    private FaceOutput data;
}
