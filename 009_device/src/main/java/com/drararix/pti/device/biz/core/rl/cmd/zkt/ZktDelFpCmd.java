/*
 * Builds a command that deletes fingerprint templates for one person, either every template or
 * only the one whose number is given.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

/**
 * @ClassName ZktDelFpCmd
 * @Description 删除指纹
 **/
public class ZktDelFpCmd extends ZktAbstractCmd {

    //指纹序号，为空时删除该人员全部指纹
    private Integer fpFid;

    public ZktDelFpCmd(Integer eid, String empNo, Integer fpFid) {
        super(eid, empNo);
        this.fpFid = fpFid;
    }

    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder();
        // With a cmdId of 4, an empNo of "1001" and a null fpFid, the result is "C:4:DATA DELETE
        // FINGERTMP PIN=1001".
        sb.append("C:" + this.cmdId + ":DATA").append(" ");
        sb.append("DELETE").append(" ").append("FINGERTMP").append(" ");
        sb.append("PIN=" + this.empNo);
        // An fpFid of 3 appends "\tFID=3", which limits the deletion to that single fingerprint.
        if (fpFid != null) {
            sb.append("\t").append("FID=" + this.fpFid);
        }
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_FP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_FP.getDesc();
    }
}
