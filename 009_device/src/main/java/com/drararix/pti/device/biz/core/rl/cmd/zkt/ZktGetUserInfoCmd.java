/*
 * Builds a query for user records on the device, either for one person or for everyone.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import org.apache.commons.lang.StringUtils;

/**
 * 查询人员信息，工号为空或为ALL时查询全部
 */
public class ZktGetUserInfoCmd extends ZktAbstractCmd {

    public ZktGetUserInfoCmd(Integer eid, String empNo) {
        super(eid, empNo);
    }

    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder();
        sb.append(new StringBuilder()
                .append("C:").append(this.cmdId).append(":DATA").append(" ")
                .append("QUERY").append(" ")
                .append("USERINFO").toString());
        // The PIN filter is added only when empNo is not blank and not exactly "ALL". The
        // comparison is case-sensitive, so "all" is still sent as "PIN=all".
        if (Argument.isNotBlank(empNo) && !StringUtils.equals(empNo, "ALL")) {
            // With a cmdId of 4 and an empNo of "1001", the result is "C:4:DATA QUERY USERINFO
            // PIN=1001". With "ALL", the result is "C:4:DATA QUERY USERINFO".
            sb.append(" ").append("PIN=" + this.empNo);
        }
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.GET_USER_INFO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.GET_USER_INFO.getDesc();
    }
}
