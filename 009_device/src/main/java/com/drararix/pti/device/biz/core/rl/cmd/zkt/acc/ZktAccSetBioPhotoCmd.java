/*
 * Builds the command that makes a ZKT-style access device fetch an employee's comparison photo
 * from a URL, tagged as ADD_BIO_PHOTO. The URL comes from the constructor or setPhoto and must be
 * in place before getData is called.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import org.apache.commons.lang3.StringUtils;

/**
 * 门禁设备：以 URL 下发比对照片（DATA UPDATE biophoto）
 */
public class ZktAccSetBioPhotoCmd extends ZktAbstractCmd {
    private String photo;

    public ZktAccSetBioPhotoCmd(Integer eid, String empNo, String photo) {
        super(eid, empNo);
        this.photo = photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public String getData() {
        // A null or blank photo URL yields null instead of a command line, so callers must be
        // ready for a null payload.
        if (StringUtils.isBlank(photo)) {
            return null;
        }
        // Size and Content stay empty because the image is reached through Url. Type is always 9
        // and Format always 1.
        return new StringBuilder().append("C:").append(cmdId).append(":DATA").append(" ").append("UPDATE").append(" ")
                .append("biophoto").append(" ").append("PIN=").append(empNo).append("\t")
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
