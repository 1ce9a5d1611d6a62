/*
 * Carries a device brand's name, key, default protocol and description; the three @NotBlank fields
 * are enforced only when a Bean Validation validator checks the object.
 */
package com.drararix.pti.device.biz.bo.brand;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class DeviceBrandBO extends AbstractBase {

    /**
     * Unconstrained, so validation passes with no bid.
     */
    private String bid;
    /**
     * 品牌名称 即“品牌”
     */
    @NotBlank(message = "\u54c1\u724c\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a")
    private String brandName;
    /**
     * 品牌key
     */
    @NotBlank(message = "\u54c1\u724ckey\u4e0d\u80fd\u4e3a\u7a7a")
    private String brandKey;
    /**
     * 默认协议
     */
    @NotBlank(message = "\u54c1\u724c\u9ed8\u8ba4\u534f\u8bae\u4e0d\u80fd\u4e3a\u7a7a")
    private String defaultAmType;
    /**
     * 品牌描述
     */
    private String brandDesc;

}
