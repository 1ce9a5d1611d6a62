/*
 * Employee payload with face biometric entries; validation rejects an empty list, and equality
 * ignores inherited fields.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.validation.constraints.NotEmpty;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpFaceInfo extends EmpInfo {

    @NotEmpty(message = "员工人脸信息不能为空")
    private List<IBioData> bioData;
}
