/*
 * Builds the text line that deletes the biophoto entries for one employee on an access device,
 * using the command id and employee number from the base class. The line ends with a tab after the
 * PIN value, and it is reported under the DEL_BIO_PHOTO code.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZktAccDeleteBioPhotoCmd extends ZktAbstractCmd {

    public ZktAccDeleteBioPhotoCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder();
        sb.append("C:" + cmdId + ":DATA").append(" ");
        sb.append("DELETE").append(" ").append("biophoto").append(" ");
        sb.append("PIN=" + empNo).append("\t");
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
