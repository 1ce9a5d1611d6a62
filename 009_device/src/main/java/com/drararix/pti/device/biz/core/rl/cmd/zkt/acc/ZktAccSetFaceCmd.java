/*
 * Builds face-template upload lines for one employee. Construct it with the id and the employee
 * number, then supply the templates through setData. getData then writes one DATA UPDATE FACE line
 * per template. Each line's command id is cmdId, an underscore and the template's position in the
 * list, so with cmdId 5 the lines are tagged 5_0, 5_1 and so on.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import java.util.List;

public class ZktAccSetFaceCmd extends ZktAbstractCmd {

    private List<BioData> data;

    public ZktAccSetFaceCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    public void setData(List<BioData> data) {
        this.data = data;
    }


    @Override
    public String getData() {
        // With no templates, getData returns null rather than an empty string.
        if (Argument.isEmpty(data)) {
            return null;
        }
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            StringBuilder cmd = new StringBuilder();
            cmd.append("C:").append(this.cmdId).append("_").append(i).append(":")
                    .append("DATA").append(" ")
                    .append("UPDATE").append(" ")
                    .append("FACE").append(" ");
            BioData fpData = data.get(i);
            cmd.append("PIN=" + this.empNo).append("\t");
            cmd.append("FID=" + fpData.getIndex()).append("\t");
            String tmp = fpData.getTmp();
            cmd.append("Valid=1").append("\t");
            // Size is the character length of the template string, so a template "abcd" gives
            // Size=4.
            cmd.append("Size=" + tmp.length()).append("\t");
            cmd.append("TMP=" + tmp);
            // The newline goes only between lines, so three templates give two separators and no
            // trailing newline.
            if (i != data.size() - 1) {
                cmd.append("\n");
            }
            str.append(cmd);
        }

        return str.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_FACE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_FACE.getDesc();
    }
}
