/*
 * Carries an ADD_BIO_PHOTO command for one device entity, holding a URL for the face data and an
 * optional person GUID. cmdCode and description both read the same CmdCodeEnum constant, so the
 * two always agree. Equality and hashing use only dataUrl and personGuid, not anything inherited.
 */
package com.drararix.pti.device.biz.core.rl.cmd.yufan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

public class YufanBioPhotoCmd extends AbstractCmd {

    public YufanBioPhotoCmd(Integer eid, String dataUrl) {
        super(eid);
        this.dataUrl = dataUrl;
    }

    /**
     * Unlike the two-argument form, this one also stores empNo through the inherited setter; the
     * other form leaves personGuid null and empNo untouched.
     */
    public YufanBioPhotoCmd(Integer eid, String empNo, String dataUrl, String personGuid) {
        super(eid);
        this.dataUrl = dataUrl;
        this.personGuid = personGuid;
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

    /**
    * 人脸信息Url
    */
    private String dataUrl;

    private String personGuid;

    public String getDataUrl() {
        return this.dataUrl;
    }

    public String getPersonGuid() {
        return this.personGuid;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof YufanBioPhotoCmd)) return false;
        final YufanBioPhotoCmd other = (YufanBioPhotoCmd) o;
        // Asking the other object's canEqual, not only instanceof, keeps equals symmetric if a
        // subclass overrides canEqual to refuse instances of this class.
        if (!other.canEqual(this)) return false;
        final Object this$dataUrl = this.getDataUrl();
        final Object other$dataUrl = other.getDataUrl();
        if (this$dataUrl == null ? other$dataUrl != null : !this$dataUrl.equals(other$dataUrl)) return false;
        final Object this$personGuid = this.getPersonGuid();
        final Object other$personGuid = other.getPersonGuid();
        if (this$personGuid == null ? other$personGuid != null : !this$personGuid.equals(other$personGuid))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof YufanBioPhotoCmd;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $dataUrl = this.getDataUrl();
        // A null field adds 43 in place of its hash; with both fields null the result is 1*59+43 =
        // 102, then 102*59+43 = 6061.
        result = result * PRIME + ($dataUrl == null ? 43 : $dataUrl.hashCode());
        final Object $personGuid = this.getPersonGuid();
        result = result * PRIME + ($personGuid == null ? 43 : $personGuid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "YufanBioPhotoCmd(dataUrl=" + this.getDataUrl() + ", personGuid=" + this.getPersonGuid() + ")";
    }
}
