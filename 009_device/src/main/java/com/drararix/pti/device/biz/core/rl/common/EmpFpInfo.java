/*
 * Fingerprint payload built on BaseInfo directly, without name or perms; bioData must not be
 * empty.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.validation.constraints.NotEmpty;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpFpInfo extends BaseInfo {

    @NotEmpty(message = "员工指纹信息不能为空")
    private List<IBioData> bioData;
}
