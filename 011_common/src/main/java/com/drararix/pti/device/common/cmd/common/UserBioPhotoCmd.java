/*
 * Carries a request to add a user's biometric photo, identified by employee number and a photo
 * data URL; empName and perms are optional extras set after construction.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

import java.util.List;

@Data
public class UserBioPhotoCmd extends AbstractCmd {

    private String dataUrl;

    private String empName;

    private List<String> perms;

    /**
     * Passes 0 to the base constructor; the code returned below is the same one
     * DahuaUserBioPhotoCmd returns.
     */
    public UserBioPhotoCmd(String empNo,String dataUrl){
        super(0);
        this.dataUrl = dataUrl;
        this.setEmpNo(empNo);
    }
    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_USER_BIO_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_USER_BIO_PHOTO.getDesc();
    }
}
