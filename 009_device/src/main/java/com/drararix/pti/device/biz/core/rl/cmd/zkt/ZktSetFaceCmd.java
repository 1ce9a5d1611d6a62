/*
 * Builds the text line that uploads one face template for an employee, from a BioData object
 * supplied through the setter. getData returns null until that object is set. The FID is read from
 * the BioData's own index, not from this command's index field.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import lombok.Getter;
import lombok.Setter;

public class ZktSetFaceCmd extends ZktAbstractCmd {

    @Setter
    private BioData data;

    @Setter
    @Getter
    private int index;//序号

    public ZktSetFaceCmd(Integer eid, String empNo, int index) {
        super(eid, empNo);
        this.index = index;
    }

    @Override
    public String getData() {
        if (Argument.isNull(data)) {
            return null;
        }
        if (Argument.isNull(data)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("C:" + cmdId + ":DATA" + " " + "UPDATE" + " " + "FACE" + " ");
        sb.append("PIN=" + empNo).append("\t");
        sb.append("FID=" + data.getIndex()).append("\t");
        String tmp = data.getTmp();
        sb.append("Valid=1").append("\t");// 1 表示开启，0 表示不开启
        // Size is the character length of the template string, e.g. a 1024-character template
        // gives "Size=1024", so it must be computed from the same string sent after TMP=.
        sb.append("Size=" + tmp.length()).append("\t");
        sb.append("TMP=" + tmp);
        return sb.toString();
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
