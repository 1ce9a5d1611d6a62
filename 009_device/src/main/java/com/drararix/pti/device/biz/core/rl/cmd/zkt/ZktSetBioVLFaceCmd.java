/*
 * Builds a DATA UPDATE BIOPHOTO command that carries a visible-light face image inline as Base64
 * text for an employee, with an empty Url.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class ZktSetBioVLFaceCmd extends ZktAbstractCmd {

    private String base64Data;

    public ZktSetBioVLFaceCmd(Integer eid, String empNo, String base64Data) {
        super(eid, empNo);
        this.base64Data = base64Data;
    }

    @Override
    public String getData() {
        // base64Data must be non-null because its length is read. Size is the character count, so
        // content QUJD gives Size=4. Type is 9 and Format is 0 here.
        return new StringBuilder().append("C:").append(cmdId).append(":DATA")
                .append(" ").append("UPDATE").append(" ").append("BIOPHOTO")
                .append(" ").append("PIN=").append(empNo).append("\t")
                .append("Type=").append(9).append("\t")
                .append("Size=").append(base64Data.length()).append("\t")
                .append("Content=").append(base64Data).append("\t")
                .append("Format=0").append("\t")
                .append("Url=")
                .toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_VISIBLE_FACE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_VISIBLE_FACE.getDesc();
    }

    /**
     * Replaces the content used by the next getData call.
     */
    public void setBase64Data(String base64Data) {
        this.base64Data = base64Data;
    }

    public String getBase64Data() {
        return base64Data;
    }
}
