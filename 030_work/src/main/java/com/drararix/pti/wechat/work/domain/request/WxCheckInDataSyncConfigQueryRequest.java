/*
 * Carries a secret and an auto-sync switch value as an AbstractBase, with a NotBlank constraint on
 * the secret and value equality over both fields.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

@ApiModel("打卡记录-添加同步、开启自动同步")
public class WxCheckInDataSyncConfigQueryRequest extends AbstractBase {

    /**
     * 企微打卡secret
     */
    @NotBlank(message = "企微打卡应用secret不能为空")
    @ApiModelProperty("企微打卡应用secret")
    private String secret;

    /**
     * 打卡记录自动同步开关（ON-开，OFF-关）
     */
    @ApiModelProperty("打卡记录自动同步开关（ON-开，OFF-关），不填默认为关闭")
    private String autoSyncAttLog;

    public String getSecret() {
        return this.secret;
    }

    public String getAutoSyncAttLog() {
        return this.autoSyncAttLog;
    }

    /**
     * The NotBlank rule is enforced only when a Bean Validation validator runs on this object;
     * calling the setter directly accepts null, empty or blank text.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Any text is stored as given; this class neither limits the value to ON or OFF nor fills in a
     * value when it is null.
     */
    public void setAutoSyncAttLog(String autoSyncAttLog) {
        this.autoSyncAttLog = autoSyncAttLog;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxCheckInDataSyncConfigQueryRequest)) return false;
        WxCheckInDataSyncConfigQueryRequest other = (WxCheckInDataSyncConfigQueryRequest) o;
        // The reverse canEqual call keeps equals symmetric when a subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        Object this$secret = this.getSecret();
        Object other$secret = other.getSecret();
        if (this$secret == null ? other$secret != null : !this$secret.equals(other$secret)) return false;
        Object this$autoSyncAttLog = this.getAutoSyncAttLog();
        Object other$autoSyncAttLog = other.getAutoSyncAttLog();
        // Strings compare exactly, so on and ON count as different values here, and null matches
        // only null.
        if (this$autoSyncAttLog == null ? other$autoSyncAttLog != null : !this$autoSyncAttLog.equals(other$autoSyncAttLog))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxCheckInDataSyncConfigQueryRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $secret = this.getSecret();
        // With secret "s" and a null switch value the hash is (59+115)*59+43 = 10309.
        result = result * PRIME + ($secret == null ? 43 : $secret.hashCode());
        Object $autoSyncAttLog = this.getAutoSyncAttLog();
        result = result * PRIME + ($autoSyncAttLog == null ? 43 : $autoSyncAttLog.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WxCheckInDataSyncConfigQueryRequest(secret=" + this.getSecret() + ", autoSyncAttLog=" + this.getAutoSyncAttLog() + ")";
    }
}
