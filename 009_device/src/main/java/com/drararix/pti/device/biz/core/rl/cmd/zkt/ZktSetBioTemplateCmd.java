/*
 * Builds a DATA UPDATE BIODATA command that writes one biometric template for an employee. The
 * constructor copies slot and version metadata from an NZktBioData, and the template text comes
 * separately through loadTemplateData. getData returns an empty string until that call has stored
 * data. description adds the template type's description to the command's.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktBioTemplateType;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.BioData;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.bio.NZktBioData;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

@Data
public class ZktSetBioTemplateCmd extends ZktAbstractCmd {

    private int no = 0;
    private int type = 0;
    private int index = 0;

    /**
     * Stays null until loadTemplateData receives non-blank text, and getData checks it.
     */
    private BioData data;

    private Integer majorVer = 0;
    private Integer minorVer = 0;
    private Integer format = 0;


    public ZktSetBioTemplateCmd(Integer eid, String empNo, NZktBioData bioData) {
        super(eid, empNo);
        this.majorVer = bioData.getMajorVer();
        this.minorVer = bioData.getMinorVer();
        this.format = bioData.getFormat();
        this.no = bioData.getNo();
        this.type = bioData.getType();
        this.index = bioData.getIndex();
    }


    public void loadTemplateData(String data) {
        // Blank input is ignored, which keeps any template loaded earlier.
        if (Argument.isBlank(data)) {
            return;
        }
        this.data = new BioData();
        this.data.setTmp(data);
    }

    /**
     * 获取原始数据
     * C:2:DATA UPDATE BIODATA Pin=1 No=0 Index=0 Valid=1 Duress=0 Type=9 MajorVer=26 MinorVer=764 Format=0 Tmp=
     */
    @Override
    public String getData() {
        // An empty string, not null, signals a missing template here.
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Valid and Duress are fixed at 1 and 0, and every field, including Tmp, is followed by a
        // tab.
        sb.append("C:" + cmdId + ":DATA" + " " + "UPDATE" + " " + "BIODATA" + " ");
        sb.append("Pin=" + empNo + "\t");
        sb.append("No=" + no + "\t");
        sb.append("Index=" + index + "\t");
        sb.append("Valid=1" + "\t");
        sb.append("Duress=0" + "\t");
        sb.append("Type=" + type + "\t");
        sb.append("MajorVer=" + majorVer + "\t");
        sb.append("MinorVer=" + minorVer + "\t");
        sb.append("Format=" + format + "\t");
        sb.append("Tmp=" + data.getTmp() + "\t");
        return sb.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_BIO_TEMPLATE.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_BIO_TEMPLATE.getDesc() + "_" + ZktBioTemplateType.getDesc(type);
    }

}
