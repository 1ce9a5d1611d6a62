/*
 * Carries an ADD_EMP command for a person on a device entity: a name, an optional GUID, a list of
 * permission strings and a face flag. The face flag changes only the description text, not the
 * code string. equals, hashCode and toString use the four fields declared here and ignore the
 * inherited ones.
 */
package com.drararix.pti.device.biz.core.rl.cmd.yufan;

import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;

import java.util.List;

public class YufanEmpCmd extends AbstractCmd {

    /**
     * 员工ID
     */
    private String personGuid;

    /**
     * 员工姓名
     */
    private String empName;


    /*  员工权限
     */
    private List<String> perms;
    /**
     * Defaults to false, so a command built by either constructor describes itself without the
     * suffix until setHasFace(true) is called.
     */
    private boolean hasFace = false;

    public YufanEmpCmd(Integer eid, String empName) {
        super(eid);
        this.empName = empName;
    }

    /**
     * Also records empNo through the inherited setter; personGuid and perms stay null in both
     * constructors and must be set afterwards if needed.
     */
    public YufanEmpCmd(Integer eid, String empNo, String empName) {
        super(eid);
        this.empName = empName;
        this.setEmpNo(empNo);
    }

    @Override
    public String cmdCode() {
        return CmdCodeEnum.ADD_EMP.name();
    }

    @Override
    public String description() {
        // Appends a fixed suffix only when hasFace is true; otherwise the text is ADD_EMP's
        // description unchanged.
        return CmdCodeEnum.ADD_EMP.getDesc() + (hasFace ? "_有人脸" : "");
    }

    public String getPersonGuid() {
        return this.personGuid;
    }

    public String getEmpName() {
        return this.empName;
    }

    public List<String> getPerms() {
        return this.perms;
    }

    public boolean isHasFace() {
        return this.hasFace;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * Keeps the caller's list object itself, so changes the caller makes to it later show up in
     * this command, in equals and in hashCode.
     */
    public void setPerms(List<String> perms) {
        this.perms = perms;
    }

    public void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof YufanEmpCmd)) return false;
        final YufanEmpCmd other = (YufanEmpCmd) o;
        if (!other.canEqual(this)) return false;
        final Object this$personGuid = this.getPersonGuid();
        final Object other$personGuid = other.getPersonGuid();
        if (this$personGuid == null ? other$personGuid != null : !this$personGuid.equals(other$personGuid))
            return false;
        final Object this$empName = this.getEmpName();
        final Object other$empName = other.getEmpName();
        if (this$empName == null ? other$empName != null : !this$empName.equals(other$empName)) return false;
        final Object this$perms = this.getPerms();
        final Object other$perms = other.getPerms();
        // List equality compares elements in order, so the same permissions in a different order
        // make two commands unequal.
        if (this$perms == null ? other$perms != null : !this$perms.equals(other$perms)) return false;
        if (this.isHasFace() != other.isHasFace()) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof YufanEmpCmd;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $personGuid = this.getPersonGuid();
        result = result * PRIME + ($personGuid == null ? 43 : $personGuid.hashCode());
        final Object $empName = this.getEmpName();
        result = result * PRIME + ($empName == null ? 43 : $empName.hashCode());
        final Object $perms = this.getPerms();
        result = result * PRIME + ($perms == null ? 43 : $perms.hashCode());
        // The flag adds 79 when true and 97 when false; with all other fields null the hash is
        // 357642*59+97 = 21100975, or 21100957 with the face flag set.
        result = result * PRIME + (this.isHasFace() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "YufanEmpCmd(personGuid=" + this.getPersonGuid() + ", empName=" + this.getEmpName() + ", perms=" + this.getPerms() + ", hasFace=" + this.isHasFace() + ")";
    }
}
