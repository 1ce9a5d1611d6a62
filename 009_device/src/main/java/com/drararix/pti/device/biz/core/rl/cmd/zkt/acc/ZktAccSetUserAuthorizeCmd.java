/*
 * Builds one userauthorize update line for an employee, with the timezone, door and device ids
 * following the Pin, separated by tabs. The defaults are timezone 1, door 15 and device 1. The
 * Lombok setters let callers change them before calling getData.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class ZktAccSetUserAuthorizeCmd extends ZktAbstractCmd {

    private Integer authorizeTimezoneId = 1;
    private Integer authorizeDoorId = 15;
    private Integer devID = 1;
    private String charset;

    public ZktAccSetUserAuthorizeCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder("C:").append(this.cmdId).append(":")
                .append("DATA").append(" ")
                .append("UPDATE").append(" ")
                .append("userauthorize").append(" ");

        sb.append("Pin=" + this.empNo);
        sb.append("\t").append("AuthorizeTimezoneId=" + this.authorizeTimezoneId);
        sb.append("\t").append("AuthorizeDoorId=" + this.authorizeDoorId);
        sb.append("\t").append("DevID=" + this.devID);

        // With cmdId 7, empNo 1001 and the defaults, the result is "C:7:DATA UPDATE userauthorize
        // Pin=1001", then tab AuthorizeTimezoneId=1, tab AuthorizeDoorId=15, tab DevID=1.
        return sb.toString();

    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_USER_AUTHORIZE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_USER_AUTHORIZE.getDesc();
    }
}
