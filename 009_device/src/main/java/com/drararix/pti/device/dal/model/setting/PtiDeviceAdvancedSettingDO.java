/*
 * Row model for the pti_device_advanced_setting table, holding an offline-notice flag plus a list
 * of notice type rows carried alongside it.
 */
package com.drararix.pti.device.dal.model.setting;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.device.dal.model.notice.PtiDeviceNoticeTypeDO;
import lombok.Data;

import java.util.List;

import javax.persistence.Table;

@Data
@Table(name = "pti_device_advanced_setting")
public class PtiDeviceAdvancedSettingDO extends BaseDO {

    private Integer isOfflineNotice;

    /**
     * The transient modifier keeps this list out of Java serialization and, under JPA rules, out
     * of column mapping, so it must be filled separately.
     */
    private transient List<PtiDeviceNoticeTypeDO> offlineNoticeTypeList;

    @Override
    protected String tableId() {
        return "2345";
    }

}
