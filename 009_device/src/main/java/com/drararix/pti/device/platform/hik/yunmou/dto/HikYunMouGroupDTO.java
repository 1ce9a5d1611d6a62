/*
 * Group payload used both as the add request and as its typed response data; add requires cid and
 * groupName. The Long constructor presets only the inherited cid.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYunMouGroupDTO extends AbstractBase {
    private String groupName;
    private String groupId;
    private String groupNo;

    public HikYunMouGroupDTO() {
    }

    public HikYunMouGroupDTO(Long cid) {
        setCid(cid);
    }
}
