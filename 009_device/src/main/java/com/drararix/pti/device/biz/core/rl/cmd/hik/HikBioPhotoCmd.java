/*
 * Command that carries an employee's photo location as a disk path or URL; cmdCode and description
 * both read ADD_BIO_PHOTO.
 */
package com.drararix.pti.device.biz.core.rl.cmd.hik;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok equality leaves out superclass fields, so only empName and dataUrl are compared.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class HikBioPhotoCmd extends HikAbstractCmd {

    /**
     * Not set by either constructor; assign it with the setter.
     */
    private String empName;
    // 磁盘的完整路径或图片URL
    private String dataUrl;

    public HikBioPhotoCmd(Integer eid, String dataUrl) {
        super(eid);
        this.dataUrl = dataUrl;
    }

    public HikBioPhotoCmd(Integer eid, String empNo, String dataUrl) {
        super(eid);
        this.dataUrl =  dataUrl;
        setEmpNo(empNo);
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
