/*
 * Describes a Hanvon SetEmployee command that sends an employee's feature data or comparison
 * photo, referenced by a data URL. It can also carry an optional name, IC and ID card numbers, and
 * an admin flag.
 */
package com.drararix.pti.device.common.cmd.hanvon;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HanvonBioPhotoCmd extends HanvonAbstractCmd {

    private String empName;

    private String dataUrl;

    /**
     * Starts false unless set through the generated setter.
     */
    private boolean admin = false;

    private String icCard;

    private String idCard;

    public HanvonBioPhotoCmd(Integer eid, String dataUrl) {
        super(eid);
        this.dataUrl = dataUrl;
    }

    /**
     * Leaves dataUrl null, so callers set it and the other fields afterwards.
     */
    public HanvonBioPhotoCmd(Integer eid) {
        super(eid);
    }

    public HanvonBioPhotoCmd(Integer eid, String empNo, String dataUrl) {
        super(eid);
        this.dataUrl = dataUrl;
        setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return "SetEmployee";
    }

    @Override
    public String description() {
        return "下发特征点/比对照片";
    }
}
