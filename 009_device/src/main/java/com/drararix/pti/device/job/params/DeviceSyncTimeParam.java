/*
 * Carries the settings for a scheduled time sync: an action string and a list of amTypes strings,
 * with equality, hashing and text output based on both fields.
 */
package com.drararix.pti.device.job.params;

import java.util.List;

/**
 * @Description 定时同步时间
 */
public class DeviceSyncTimeParam {
    /**
     * 操作标识
     */
    private String action;
    private List<String> amTypes;

    public String getAction() {
        return action;
    }

    public List<String> getAmTypes() {
        return amTypes;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmTypes(List<String> amTypes) {
        this.amTypes = amTypes;
    }

    /**
     * Two params are equal only when action and amTypes are each equal or both null; the canEqual
     * check lets a subclass that overrides canEqual refuse equality with this class.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceSyncTimeParam)) return false;
        final DeviceSyncTimeParam other = (DeviceSyncTimeParam) o;
        if (!other.canEqual(this)) return false;
        final Object this$action = this.getAction();
        final Object other$action = other.getAction();
        if (this$action == null ? other$action != null : !this$action.equals(other$action)) return false;
        final Object this$amTypes = this.getAmTypes();
        final Object other$amTypes = other.getAmTypes();
        if (this$amTypes == null ? other$amTypes != null : !this$amTypes.equals(other$amTypes)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DeviceSyncTimeParam;
    }

    /**
     * The hash combines both fields with prime 59, and a null field counts as 43, so with both
     * fields null the result is (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $action = this.getAction();
        result = result * PRIME + ($action == null ? 43 : $action.hashCode());
        final Object $amTypes = this.getAmTypes();
        result = result * PRIME + ($amTypes == null ? 43 : $amTypes.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeviceSyncTimeParam(action=" + this.getAction() + ", amTypes=" + this.getAmTypes() + ")";
    }
}
