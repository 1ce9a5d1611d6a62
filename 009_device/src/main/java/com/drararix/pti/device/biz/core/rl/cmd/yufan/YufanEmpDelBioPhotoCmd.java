/*
 * Carries a DEL_BIO_PHOTO command that holds nothing beyond what its superclass holds; the entity
 * id is passed straight up.
 */
package com.drararix.pti.device.biz.core.rl.cmd.yufan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class YufanEmpDelBioPhotoCmd extends AbstractCmd {
    public YufanEmpDelBioPhotoCmd(Integer eid) {
        super(eid);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.DEL_BIO_PHOTO.name();
    }

    @Override
    public String description() {
        return CmdCodeEnum.DEL_BIO_PHOTO.getDesc();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof YufanEmpDelBioPhotoCmd)) return false;
        final YufanEmpDelBioPhotoCmd other = (YufanEmpDelBioPhotoCmd) o;
        if (!other.canEqual(this)) return false;
        // Any two instances are equal whatever their entity ids, since no field is compared here.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof YufanEmpDelBioPhotoCmd;
    }

    @Override
    public int hashCode() {
        // A constant hash of 1 matches that equality: every instance lands in the same bucket.
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "YufanEmpDelBioPhotoCmd()";
    }
}
