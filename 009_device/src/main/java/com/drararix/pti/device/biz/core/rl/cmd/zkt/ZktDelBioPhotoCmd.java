/*
 * Builds a command that deletes a person's biometric photo, keyed only by the employee number
 * taken from the base class.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

/**
 * @ClassName ZktDelBioPhotoCmd
 * @Description 删除人脸图片模板
 **/
public class ZktDelBioPhotoCmd extends ZktAbstractCmd {


    public ZktDelBioPhotoCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder();
        // With a cmdId of 8 and an empNo of "1001", the text reads "C:8:DATA DELETE BIOPHOTO
        // PIN=1001" followed by a tab.
        sb.append("C:" + this.cmdId + ":DATA").append(" ");
        sb.append("DELETE").append(" ").append("BIOPHOTO").append(" ");
        sb.append("PIN=" + this.empNo).append("\t");
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_BIO_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_BIO_PHOTO.getDesc();
    }
}
