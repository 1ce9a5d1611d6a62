/*
 * Plain holder for one user entry's id, enabled flag, privilege and backup number, built empty or
 * with all four values.
 */
package com.drararix.pti.device.platform.hs.pojo;

public class HSUserIdListDTO {
    private Integer userId;
    private Integer enabled;
    private Integer privilege;
    private Integer backupNumber;

    /**
     * Leaves every field null; the Integer fields unbox with an exception if read as int before
     * being set.
     */
    public HSUserIdListDTO() {
    }

    /**
     * Takes all four values at once and stores them as given, nulls included.
     */
    public HSUserIdListDTO(Integer userId, Integer enabled, Integer privilege, Integer backupNumber) {
        this.userId = userId;
        this.enabled = enabled;
        this.privilege = privilege;
        this.backupNumber = backupNumber;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

    public Integer getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Integer privilege) {
        this.privilege = privilege;
    }

    public Integer getBackupNumber() {
        return backupNumber;
    }

    public void setBackupNumber(Integer backupNumber) {
        this.backupNumber = backupNumber;
    }
}
