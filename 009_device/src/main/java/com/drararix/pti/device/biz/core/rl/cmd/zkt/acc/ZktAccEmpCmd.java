/*
 * Builds the command line that pushes one person record to a ZKT-style access device and tags it
 * as ADD_EMP. ZktAbstractCmd supplies cmdId and empNo. The constructor fixes the name and
 * privilege. The card number is optional and must be set through setCardNo before getData renders
 * the line.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import org.apache.commons.lang3.StringUtils;

/**
 * 门禁设备：下发人员信息（DATA UPDATE user）
 */
public class ZktAccEmpCmd extends ZktAbstractCmd {
    private String name;
    private Integer pri;
    private String cardNo;

    public ZktAccEmpCmd(Integer eid, String empNo, String name, Integer pri) {
        super(eid, empNo);
        this.name = name;
        this.pri = pri;
    }

    public String getName() {
        return name;
    }

    public Integer getPri() {
        return pri;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public String getData() {
        // Null cardNo and name become empty values and a null pri becomes 0, so every key is
        // always present. For example, cmdId 5 with empNo "1001", no card and pri null renders
        // "C:5:DATA UPDATE user CardNo=", then Pin=1001 and the other fields separated by tabs,
        // ending with Privilege=0. Password is always empty, and Group, StartTime and EndTime are
        // always 0.
        return new StringBuilder().append("C:").append(cmdId).append(":DATA").append(" ").append("UPDATE").append(" ")
                .append("user").append(" ")
                .append("CardNo=").append(StringUtils.defaultString(cardNo)).append("\t")
                .append("Pin=").append(empNo).append("\t")
                .append("Password=").append("\t")
                .append("Group=0").append("\t")
                .append("StartTime=0").append("\t")
                .append("EndTime=0").append("\t")
                .append("Name=").append(StringUtils.defaultString(name)).append("\t")
                .append("Privilege=").append(pri == null ? 0 : pri)
                .toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_EMP.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_EMP.getDesc();
    }
}
