/*
 * Carries one attendance-device brand's identifiers, display name, default device type and
 * description, adding these fields to AbstractBase.
 */
package com.drararix.pti.device.domain.dto.brand;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;

/**
 * <p>
 * 品牌表
 * </p>
 */
@Data
public class DeviceBrandDTO extends AbstractBase {

    private String bid;

    private String brandName;

    private String brandKey;

    private String defaultAmType;

    private String brandDesc;
}
