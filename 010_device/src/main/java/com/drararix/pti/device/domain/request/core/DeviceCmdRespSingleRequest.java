/*
 * Carries the result of one command, identified by its string bid rather than a numeric id, for
 * the device given by amType and devNo. msg and success describe the outcome. When validation
 * runs, amType, devNo and bid must be non-blank; msg is optional and success reads false unless
 * set. equals, hashCode and toString cover exactly these five fields. The bean can therefore serve
 * as a map key or set member, as long as it is not changed while stored there.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

@ApiModel("指令单个响应请求")
public class DeviceCmdRespSingleRequest extends AbstractBase {

    @ApiModelProperty("设备品牌")
    @NotBlank(message = "amType不能为空")
    private String amType;

    @ApiModelProperty("设备序列号")
    @NotBlank(message = "设备序列号不能为空")
    private String devNo;

    @ApiModelProperty("指令bid")
    @NotBlank(message = "指令bid 不能为空")
    private String bid;

    @ApiModelProperty("处理信息")
    private String msg;

    /**
     * Because this is a primitive, an unset value reads false, which cannot be told apart from an
     * explicit failure.
     */
    @ApiModelProperty("是否成功")
    private boolean success;

    public String getAmType() {
        return this.amType;
    }

    public String getDevNo() {
        return this.devNo;
    }

    public String getBid() {
        return this.bid;
    }

    public String getMsg() {
        return this.msg;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setAmType(String amType) {
        this.amType = amType;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    /**
     * No trimming or format check happens here; the bid is stored exactly as given.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Compares amType, devNo, bid, msg and then success, returning false at the first difference.
     * The labelled blocks end by break when both values are null or equal. Two requests that
     * differ only in msg are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof DeviceCmdRespSingleRequest)) {
            return false;
        } else {
            DeviceCmdRespSingleRequest other = (DeviceCmdRespSingleRequest) o;
            // Calls canEqual on the other side, so a subclass that narrows canEqual makes this
            // side answer false too.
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

                bidEqual:
                {
                    Object this$bid = this.getBid();
                    Object other$bid = other.getBid();
                    if (this$bid == null) {
                        if (other$bid == null) {
                            break bidEqual;
                        }
                    } else if (this$bid.equals(other$bid)) {
                        break bidEqual;
                    }

                    return false;
                }

                Object this$msg = this.getMsg();
                Object other$msg = other.getMsg();
                if (this$msg == null) {
                    if (other$msg != null) {
                        return false;
                    }
                } else if (!this$msg.equals(other$msg)) {
                    return false;
                }

                if (this.isSuccess() != other.isSuccess()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceCmdRespSingleRequest;
    }

    /**
     * The hash starts at 1 and folds each field in as result*59 plus its hash, using 43 for null
     * and 79 or 97 for success true or false. With every string null and success true:
     * 1→102→6061→357642→21100921, then 21100921*59+79 = 1244954418.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $amType = this.getAmType();
        result = result * 59 + ($amType == null ? 43 : $amType.hashCode());
        Object $devNo = this.getDevNo();
        result = result * 59 + ($devNo == null ? 43 : $devNo.hashCode());
        Object $bid = this.getBid();
        result = result * 59 + ($bid == null ? 43 : $bid.hashCode());
        Object $msg = this.getMsg();
        result = result * 59 + ($msg == null ? 43 : $msg.hashCode());
        result = result * 59 + (this.isSuccess() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceCmdRespSingleRequest(amType=" + this.getAmType() + ", devNo=" + this.getDevNo() + ", bid=" + this.getBid() + ", msg=" + this.getMsg() + ", success=" + this.isSuccess() + ")";
    }
}
