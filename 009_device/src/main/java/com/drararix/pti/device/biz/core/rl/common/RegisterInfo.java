/*
 * Holds a device's registration details, with Bean Validation requiring cid, devNo and devName.
 * The constructor fills only cid and devNo, so devName must be set through its setter before
 * validation passes.
 */
package com.drararix.pti.device.biz.core.rl.common;

import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * <p>
 * 注册对象的基础信息
 * </p>
 *
 */
@Data
public class RegisterInfo {

    @NotNull(message = "cid不能为空")
    private Long cid;

    /**
     * 机器的标识(序列号)
     */
    @NotBlank(message = "devNo不能为空")
    private String devNo;

    /**
     * 机器名称
     */
    @NotBlank(message = "devName不能为空")
    private String devName;

    /**
     * 机器类型标识
     */
    private String amTag;

    /**
     * 设备扩展信息
     */
    private String deviceInfoExt;

    /**
     * Sets only the two identifiers, leaving amTag and deviceInfoExt null. Being explicit, it also
     * stops Lombok from generating any other constructor.
     */
    public RegisterInfo(Long cid, String devNo) {
        this.cid = cid;
        this.devNo = devNo;
    }

}
