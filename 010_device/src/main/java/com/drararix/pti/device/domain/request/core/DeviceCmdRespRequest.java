/*
 * Reports a batch of command outcomes for one device. successBids lists the bids that succeeded,
 * and failedData holds one DeviceCmdRespDTO per failure. Only amType and devNo carry validation,
 * so either list may be null or empty. equals, hashCode and toString all use the four fields
 * declared here. Lists are compared by the List contract, that is, element by element in order.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdRespDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;

@ApiModel("指令响应请求")
public class DeviceCmdRespRequest extends AbstractBase {

    @ApiModelProperty("设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("devNo")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    /**
     * No constraint here: null, an empty list and repeated bids all pass validation.
     */
    private List<String> successBids;

    private List<DeviceCmdRespDTO> failedData;

    public String getAmType() {
        return this.amType;
    }

    public String getDevNo() {
        return this.devNo;
    }

    public List<String> getSuccessBids() {
        return this.successBids;
    }

    public List<DeviceCmdRespDTO> getFailedData() {
        return this.failedData;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through this request.
     */
    public void setSuccessBids(List<String> successBids) {
        this.successBids = successBids;
    }

    public void setFailedData(List<DeviceCmdRespDTO> failedData) {
        this.failedData = failedData;
    }

    /**
     * Checks run in the order amType, devNo, successBids, failedData, and the first difference
     * returns false. The last block returns true directly once failedData matches, so any check
     * added later has to come before it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceCmdRespRequest)) {
            return false;
        } else {
            DeviceCmdRespRequest other = (DeviceCmdRespRequest) o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                amTypeEqual:
                {
                    Object this$amType = this.getAmType();
                    Object other$amType = other.getAmType();
                    if (this$amType == null) {
                        if (other$amType == null) {
                            break amTypeEqual;
                        }
                    } else if (this$amType.equals(other$amType)) {
                        break amTypeEqual;
                    }

                    return false;
                }

                Object this$devNo = this.getDevNo();
                Object other$devNo = other.getDevNo();
                if (this$devNo == null) {
                    if (other$devNo != null) {
                        return false;
                    }
                } else if (!this$devNo.equals(other$devNo)) {
                    return false;
                }

                successBidsEqual:
                {
                    Object this$successBids = this.getSuccessBids();
                    Object other$successBids = other.getSuccessBids();
                    if (this$successBids == null) {
                        if (other$successBids == null) {
                            break successBidsEqual;
                        }
                    } else if (this$successBids.equals(other$successBids)) {
                        break successBidsEqual;
                    }

                    return false;
                }

                // Two null lists count as equal, but a null list and an empty list do not.
                Object this$failedData = this.getFailedData();
                Object other$failedData = other.getFailedData();
                if (this$failedData == null) {
                    if (other$failedData == null) {
                        return true;
                    }
                } else if (this$failedData.equals(other$failedData)) {
                    return true;
                }

                return false;
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceCmdRespRequest;
    }

    /**
     * With all four fields null the result runs 1→102→6061→357642→21100921. A list's contribution
     * comes from List.hashCode, which depends on element order.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $amType = this.getAmType();
        result = result * 59 + ($amType == null ? 43 : $amType.hashCode());
        Object $devNo = this.getDevNo();
        result = result * 59 + ($devNo == null ? 43 : $devNo.hashCode());
        Object $successBids = this.getSuccessBids();
        result = result * 59 + ($successBids == null ? 43 : $successBids.hashCode());
        Object $failedData = this.getFailedData();
        result = result * 59 + ($failedData == null ? 43 : $failedData.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeviceCmdRespRequest(amType=" + this.getAmType() + ", devNo=" + this.getDevNo() + ", successBids=" + this.getSuccessBids() + ", failedData=" + this.getFailedData() + ")";
    }
}
