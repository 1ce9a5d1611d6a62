/*
 * Employee payload with face photo URIs that must not be empty.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.validation.constraints.NotEmpty;

@EqualsAndHashCode(callSuper = false)
@Data
public class EmpBioPhotoInfo extends EmpInfo {

    @NotEmpty(message = "员工人脸信息不能为空")
    private List<String> bioPhotoUri;

    public EmpBioPhotoInfo() {}

    /**
     * Copies eid, empNo, empName and perms from empInfo, sharing its perms list; cmdId and
     * bioPhotoUri stay unset.
     */
    public EmpBioPhotoInfo(EmpInfo empInfo) {
        this.setEid(empInfo.getEid());
        this.setEmpNo(empInfo.getEmpNo());
        this.setEmpName(empInfo.getEmpName());
        this.setPerms(empInfo.getPerms());
    }
}
