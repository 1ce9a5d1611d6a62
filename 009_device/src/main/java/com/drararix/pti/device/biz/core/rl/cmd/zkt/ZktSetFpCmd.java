/*
 * Builds the text line that uploads one fingerprint template for an employee. The BioData can be
 * set directly or built by loadBioData from a raw string and this command's index. getData returns
 * null until one of these has been done.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class ZktSetFpCmd extends ZktAbstractCmd {

    @Setter
    private BioData data;

    @Setter
    @Getter
    private int index;//指纹的序号

    public ZktSetFpCmd(Integer eid, String empNo, int index) {
        super(eid, empNo);
        this.index = index;
    }

    /**
     * The current index is passed into the new BioData, so call setIndex first if the finger
     * number should differ from the constructor value.
     */
    public void loadBioData(String data) {
        this.data = new BioData();
        this.data.loadData(index, data);
    }

    @Override
    public String getData() {
        if (Argument.isNull(data)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("C:" + cmdId + ":DATA" + " " + "UPDATE" + " " + "FINGERTMP" + " ");
        sb.append("PIN=" + empNo).append("\t");
        sb.append("FID=" + index).append("\t");
        // Here the size is taken from BioData rather than from the template string's length.
        sb.append("Size=" + data.getSize()).append("\t");
        sb.append("Valid=1").append("\t");
        sb.append("TMP=" + data.getTmp());

        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_FP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_FP.getDesc();
    }
}
