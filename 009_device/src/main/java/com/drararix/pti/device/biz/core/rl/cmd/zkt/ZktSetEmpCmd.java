/*
 * Builds the text line that asks a device to add or update one user record, reported under the
 * ADD_EMP code. The constructor fills only the name and privilege. Password and card come through
 * the Lombok setters, so set them before getData if they should be sent. The PIN comes from the
 * employee number kept by the base class.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.common.cons.CmdCodeEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang.StringUtils;

@EqualsAndHashCode(callSuper = false)
@Data
public class ZktSetEmpCmd extends ZktAbstractCmd {

    private String name;

    private String passwd;

    private String card;

    private String grp;

    private String tz;

    private Integer pri;

    public ZktSetEmpCmd(Integer eid, String empNo, String name, Integer pri) {
        super(eid, empNo);
        this.name = name;
        this.pri = pri;
    }

    /**
     * 格式如下：
     * C:1393:DATA UPDATE USERINFO
     * PIN=1
     * Name=张三
     * Passwd=
     * Card=1234567
     * Grp=
     * TZ=0000000000000000
     * Pri=0
     */
    @Override
    public String getData() {
        StringBuilder sb = new StringBuilder("C:" + cmdId + ":DATA" + " " + "UPDATE" + " " + "USERINFO");
        sb.append(" ").append("PIN=" + empNo);
        sb.append("\t").append("Name=" + name);
        sb.append("\t").append("Passwd=");
        // A null or blank password still sends the key with an empty value, e.g. "Passwd="
        // followed directly by the tab before "Card=", so the device always sees every field.
        if (StringUtils.isNotBlank(passwd)) {
            sb.append(passwd);
        }
        sb.append("\t").append("Card=");
        if (StringUtils.isNotBlank(card)) {
            sb.append(card);
        }
        sb.append("\t").append("Grp=");
        // The time zone value is fixed and does not depend on any field of this command.
        sb.append("\t").append("TZ=0000000000000000");
        sb.append("\t").append("Pri=");
        if (pri != null) {
            sb.append(pri);
        }
        return sb.toString();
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
