/*
 * Represents a request for fingerprint data that carries an employee number and an optional
 * fingerprint number, and reports itself under the GET_FP code and description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

/**
 * @ClassName ZktGetFpCmd
 * @Description 获取指纹
 **/
public class ZktGetFpCmd extends ZktAbstractCmd {

    //指纹序号
    private Integer fid;

    public ZktGetFpCmd(Integer eid, String empNo, Integer fid) {
        super(eid, empNo);
        this.fid = fid;
    }

    /**
     * Leaves fid null when no fingerprint number is supplied.
     */
    public ZktGetFpCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.GET_FP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.GET_FP.getDesc();
    }
}
