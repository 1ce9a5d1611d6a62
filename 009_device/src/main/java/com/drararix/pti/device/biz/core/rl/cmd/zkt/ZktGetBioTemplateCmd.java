/*
 * Builds a query for biometric template data of one numeric type. The description adds the type's
 * text, taken from ZktBioTemplateType, to the generic description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktBioTemplateType;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import java.util.StringJoiner;

/**
 * @ClassName ZktGetBioTemplateCmd
 * @Description 获取生物特征模板数据
 **/
public class ZktGetBioTemplateCmd extends ZktAbstractCmd {
    private int type = 0;
    private Integer fid;

    /**
     * The type is passed in as a plain int and is not checked here. It is written into the query
     * as given and is also used to look up the description.
     */
    public ZktGetBioTemplateCmd(Integer eid, String empNo, int type) {
        super(eid, empNo);
        this.type = type;
    }


    @Override
    public String getData() {
        // Joins the parts with spaces. With a cmdId of 7 and a type of 1, the result is "C:7:DATA
        // QUERY BIODATA Type=1". The employee number is not part of this query.
        StringJoiner sj = new StringJoiner(" ");
        sj.add("C:" + this.cmdId + ":DATA")
                .add("QUERY")
                .add("BIODATA")
                .add("Type=" + this.type)
        ;
        return sj.toString();
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.GET_BIO_TEMPLATE.name();
    }

    @Override
    public String description() {
        // For example, the result is the GET_BIO_TEMPLATE description, then "_", then whatever
        // ZktBioTemplateType.getDesc returns for the type.
        return CmdCodeEnum.GET_BIO_TEMPLATE.getDesc() + "_" + ZktBioTemplateType.getDesc(type);
    }
}
