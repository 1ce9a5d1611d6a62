/*
 * Command carrying an employee photo as a dataUrl under ADD_PHOTO; it matches BioPhotoCmd but has
 * no perms list, and empName stays null until setEmpName is called.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

/**
 * @description: 照片指令
 */
@Data
public class PhotoCmd extends AbstractCmd {

    private String dataUrl;
    private String empName;

    public PhotoCmd(Integer eid, String empNo, String dataUrl) {
        super(eid);
        this.dataUrl = dataUrl;
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_PHOTO.getDesc();
    }
}
