/*
 * Command carrying an employee's photo as a dataUrl; empName and perms are not set by the
 * constructor and stay null until their Lombok setters are called.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

import java.util.List;

/**
 * @description: 人脸指令
 */
@Data
public class BioPhotoCmd extends AbstractCmd {

    private String dataUrl;
    private String empName;
    private List<String> perms;


    public BioPhotoCmd(Integer eid, String empNo, String dataUrl) {
        super(eid);
        this.dataUrl = dataUrl;
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        // The code is the constant's name() string, here "ADD_BIO_PHOTO", not its description.
        return CmdCodeEnum.ADD_BIO_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_BIO_PHOTO.getDesc();
    }

}
