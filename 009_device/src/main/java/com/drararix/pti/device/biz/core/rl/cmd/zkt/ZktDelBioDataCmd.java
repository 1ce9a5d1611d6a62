/*
 * Builds a command that deletes one person's biometric data, which can be narrowed by biometric
 * type and optionally by an entry number.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktTemplateBioType;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

/**
 * @ClassName ZktDelBioDataCmd
 * @Description 删除生物特征数据
 **/
public class ZktDelBioDataCmd extends ZktAbstractCmd {

    /**
     * Holds -1 when no biometric type is given, so the Type key always has a value.
     */
    private int type = -1;
    private Integer no;

    /**
     * Leaving out no means the No key is omitted from the command text, so the deletion is not
     * limited to a single entry number.
     */
    public ZktDelBioDataCmd(Integer eid, String empNo, ZktTemplateBioType type) {
        super(eid, empNo);
        this.type = type == null ? -1 : type.getType();
    }

    public ZktDelBioDataCmd(Integer eid, String empNo, ZktTemplateBioType type, Integer no) {
        super(eid, empNo);
        this.type = type == null ? -1 : type.getType();
        this.no = no;
    }

    @Override
    public String getData() {
        // The Pin and Type pairs are separated by a tab rather than a space. With a cmdId of 3, an
        // empNo of "1001", a null type and a null no, the result is "C:3:DATA DELETE BIODATA
        // Pin=1001\tType=-1".
        StringBuilder sb = new StringBuilder()
                .append("C:" + this.cmdId + ":DATA").append(" ")
                .append("DELETE").append(" ")
                .append("BIODATA").append(" ")
                .append("Pin=").append(this.empNo).append("\t")
                .append("Type=").append(this.type);
        // With a no of 2, the text gains "\tNo=2" at the end.
        if (no != null) {
            sb.append("\t").append("No=").append(no);
        }
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_BIO_DATA.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_BIO_DATA.getDesc();
    }
}
