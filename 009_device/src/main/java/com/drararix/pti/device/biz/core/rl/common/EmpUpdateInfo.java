/*
 * Update request bundling employee number, name and perms with optional face, fingerprint and card
 * payloads; number and name must be non-blank.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotBlank;

@Data
public class EmpUpdateInfo {

    @NotBlank(message = "员工编码不能为空")
    private String empNo;

    @NotBlank(message = "员工姓名不能为空")
    private String empName;

    private List<String> perms;

    private EmpFaceInfo empFaceInfo;

    private EmpFpInfo empFpInfo;

    private EmpCardInfo cardInfo;
}
