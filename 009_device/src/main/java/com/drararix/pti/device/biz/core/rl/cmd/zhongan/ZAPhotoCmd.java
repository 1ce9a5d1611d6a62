/*
 * Photo command reported under ADD_BIO_PHOTO and built in one step: the constructor sets eid
 * through AbstractCmd, then empNo, then dataUrl and name. Equality ignores AbstractCmd's fields.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zhongan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ZAPhotoCmd extends AbstractCmd {
    private String dataUrl;
    private String name;

    public ZAPhotoCmd(Integer eid, String empNo, String dataUrl, String name) {
        super(eid);
        setEmpNo(empNo);
        this.dataUrl = dataUrl;
        this.name = name;
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_BIO_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.ADD_BIO_PHOTO.getDesc();
    }
}
