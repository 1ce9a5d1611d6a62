/*
 * Produces a DATA UPDATE BIOPHOTO command that gives the device a photo URL for an employee. It
 * reuses the id, employee number and photo fields of ZktSetPhotoCmd.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

import org.apache.commons.lang.StringUtils;

public class ZktSetBioPhotoCmd extends ZktSetPhotoCmd {

    public ZktSetBioPhotoCmd(Integer eid, String empNo, String photo) {
        super(eid, empNo);
        this.photo = photo;
    }

    @Override
    public String getData() {
        // With no URL there is nothing to send, so null is returned instead of a command. Fields
        // after PIN are tab-separated, Type is fixed at 9 and Format at 1.
        if (StringUtils.isBlank(photo)) {
            return null;
        }
        // 照片以URL方式下发，Size与Content留空
        return new StringBuilder().append("C:").append(cmdId).append(":DATA").append(" ").append("UPDATE").append(" ")
                .append("BIOPHOTO").append(" ").append("PIN=").append(empNo).append("\t")
                .append("Type=").append(9).append("\t")
                .append("Size=").append("\t")
                .append("Content=").append("\t")
                .append("Format=1").append("\t")
                .append("Url=").append(photo)
                .toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_BIO_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_BIO_PHOTO.getDesc();
    }
}
