/*
 * Builds the text line that uploads a user photo for the employee number held by the base class.
 * The photo string comes from its setter, and a null or blank photo makes getData return null
 * instead of a command. photoId is stored but is not part of the line.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang.StringUtils;

public class ZktSetPhotoCmd extends ZktAbstractCmd {

    @Getter
    @Setter
    protected String photo;

    @Getter
    @Setter
    private Integer photoId;

    public ZktSetPhotoCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        if (StringUtils.isBlank(photo)) {
            return null;
        }
        return new StringBuilder().append("C:").append(cmdId).append(":DATA").append(" ").append("UPDATE")
                .append(" ").append("USERPIC").append(" ").append("PIN=").append(empNo)
                .append("\t").append("Size=").append(photo.length())
                .append("\t").append("Content=").append(photo).toString();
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
