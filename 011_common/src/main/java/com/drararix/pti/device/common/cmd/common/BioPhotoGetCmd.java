/*
 * Command that carries no payload beyond the base fields and reports GET_BIO_PHOTO as its code and
 * description.
 */
package com.drararix.pti.device.common.cmd.common;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

/**
 * @description: 人脸指令
 */
@Data
public class BioPhotoGetCmd extends AbstractCmd {

    public BioPhotoGetCmd(Integer eid, String empNo) {
        super(eid);
        // empNo goes through the base setter because the base constructor takes only eid.
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.GET_BIO_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.GET_BIO_PHOTO.getDesc();
    }
}
