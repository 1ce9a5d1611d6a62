/*
 * Same shape as UserBioPhotoCmd: employee number and photo data URL, with 0 passed to the base
 * constructor and empName and perms left for setters.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

import java.util.List;

@Data
public class DahuaUserBioPhotoCmd extends AbstractCmd {

    private String dataUrl;

    private String empName;

    private List<String> perms;

    public DahuaUserBioPhotoCmd(String empNo,String dataUrl){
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
