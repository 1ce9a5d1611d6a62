/*
 * Builds a single userpic update line that carries an employee's photo. The photo and photoId are
 * set after construction through the setters. getData returns null while the photo is blank.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import org.apache.commons.lang.StringUtils;

public class ZktAccSetPhotoCmd extends ZktAbstractCmd {

    private Integer photoId;
    /**
     * Protected so that subclasses can read the photo directly.
     */
    protected String photo;

    public Integer getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Integer photoId) {
        this.photoId = photoId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public ZktAccSetPhotoCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        // commons-lang isBlank is true for null, empty and whitespace-only strings, so any of
        // these yields no payload.
        if (StringUtils.isBlank(this.photo)) {
            return null;
        }
        StringBuilder cmd = new StringBuilder();
        // The fields after the PIN are separated by tabs. Size is the photo string's character
        // count, so a 1200-character photo string gives Size=1200.
        cmd.append("C:").append(this.cmdId).append(":")
                .append("DATA").append(" ")
                .append("UPDATE").append(" ")
                .append("userpic").append(" ")
                .append("PIN=").append(this.empNo).append("\t")
                .append("Size=").append(photo.length()).append("\t")
                .append("Content=").append(photo)
        ;
        return cmd.toString();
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
