/*
 * Asks the device identified by eid to add a biometric photo for an employee, taking the photo
 * from a data URL.
 */
package com.drararix.pti.device.common.cmd.dahua;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.Data;

import java.util.List;

@Data
public class DahuaBioPhotoCmd extends AbstractCmd {

    private String dataUrl;

    private String empName;

    private List<String> perms;

    /**
     * Only dataUrl and empNo are set here; empName and perms remain null unless a caller sets
     * them, so code reading them must handle null.
     */
    public DahuaBioPhotoCmd(Integer eid,String empNo,String dataUrl){
        super(eid);
        this.dataUrl = dataUrl;
        this.setEmpNo(empNo);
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
