/*
 * Reads and updates a company's advanced-settings row and the device-offline notice types tied to
 * it. The read methods fetch the company's rows and use the first, creating a row with offline
 * notice disabled when none exists. Notice types are loaded or initialized through
 * PtiDeviceNoticeTypeService and attached to the returned object. updateData writes the setting,
 * then either applies per-message-type enable flags to the stored notice types or resets them,
 * depending on the offline notice switch.
 */
package com.drararix.pti.device.biz.core.setting;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.biz.core.notice.PtiDeviceNoticeTypeService;
import com.drararix.pti.device.dal.cons.NoticeType;
import com.drararix.pti.device.dal.dao.setting.PtiDeviceAdvancedSettingDao;
import com.drararix.pti.device.dal.model.notice.PtiDeviceNoticeTypeDO;
import com.drararix.pti.device.dal.model.setting.PtiDeviceAdvancedSettingDO;
import com.drararix.pti.device.dal.query.setting.DeviceAdvancedSettingQuery;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName PtiDeviceAdvancedSettingService
 */
@Service
public class PtiDeviceAdvancedSettingService extends BaseService<PtiDeviceAdvancedSettingDao, PtiDeviceAdvancedSettingDO> {

    private static final Logger log = LoggerFactory.getLogger(PtiDeviceAdvancedSettingService.class);

    @Autowired
    private PtiDeviceNoticeTypeService noticeTypeService;

    /**
     * Unlike getSetting, this also attaches the offline notice type list when the row already
     * exists.
     */
    public PtiDeviceAdvancedSettingDO getAndInitSetting(Long cid) {
        List<PtiDeviceAdvancedSettingDO> dataList = findAll(cid);
        if (Argument.isEmpty(dataList)) {
            return initSetting(cid);
        }

        PtiDeviceAdvancedSettingDO settingDO = dataList.get(0);
        _getAndInitNoticeType(cid, settingDO);

        return settingDO;
    }

    /**
     * An existing row is returned without its notice type list; only a newly created row carries
     * it, through initSetting.
     */
    public PtiDeviceAdvancedSettingDO getSetting(Long cid) {
        List<PtiDeviceAdvancedSettingDO> dataList = findAll(cid);
        if (Argument.isEmpty(dataList)) {
            return initSetting(cid);
        }

        return dataList.get(0);
    }


    /**
     * The row is saved before notice types are initialized, and the object returned by create is
     * the one handed to callers.
     */
    private PtiDeviceAdvancedSettingDO initSetting(Long cid) {
        PtiDeviceAdvancedSettingDO settingDO = new PtiDeviceAdvancedSettingDO();
        settingDO.bid();
        settingDO.setCid(cid);
        settingDO.setIsOfflineNotice(StatusEnum.DISABLE.getValue());
        settingDO.setStatus(StatusEnum.ENABLE.getValue());

        settingDO = create(settingDO);
        _getAndInitNoticeType(cid, settingDO);

        return settingDO;
    }

    /**
     * 获取支持设备离线通知的公司cid列表
     *
     * @return
     */
    public List<Long> findSupportOfflineNoticeCids() {
        DeviceAdvancedSettingQuery query = new DeviceAdvancedSettingQuery();
        query.setIsOfflineNotice(StatusEnum.ENABLE.getValue());

        // Only companies whose offline notice flag equals ENABLE are returned.
        return dao.findCidsByCondition(query);
    }

    public void updateData(Long cid, PtiDeviceAdvancedSettingDO advancedSettingDO) {
        if (Argument.isNotPositive(cid)) {
            throw new BizException("未知公司");
        }

        advancedSettingDO.setCid(cid);
        // Cid is overwritten from the argument, so the update targets that company whatever cid
        // the incoming object held.
        doUpdateSelective(advancedSettingDO);

        Integer isOfflineNotice = advancedSettingDO.getIsOfflineNotice();
        List<PtiDeviceNoticeTypeDO> noticeTypeList = advancedSettingDO.getOfflineNoticeTypeList();

        _updateOfflineNoticeType(cid, isOfflineNotice, NoticeType.DEVICE_OFFLINE, noticeTypeList);
    }

    private void _getAndInitNoticeType(Long cid, PtiDeviceAdvancedSettingDO settingDO) {
        // Every NoticeType value is visited, but only DEVICE_OFFLINE gets a list; other types
        // leave the object unchanged.
        for (NoticeType noticeType : NoticeType.values()) {
            switch (noticeType) {
                case DEVICE_OFFLINE:
                    settingDO.setOfflineNoticeTypeList(noticeTypeService.initNoticeType(cid, noticeType));
                    break;
                default:
                    break;
            }
        }
    }

    private void _updateOfflineNoticeType(Long cid, Integer isOfflineNotice, NoticeType noticeType, List<PtiDeviceNoticeTypeDO> offlineNoticeTypeList) {
        // A null or disabled flag resets the stored notice types for this company. Any other value
        // applies the incoming flags, and an empty incoming list changes nothing.
        if (isOfflineNotice != null && !StatusEnum.isDisable(isOfflineNotice)) {
            if (Argument.isEmpty(offlineNoticeTypeList)) {
                return;
            }
            // Each msgType must appear once with a non-null isEnabled, because Collectors.toMap
            // throws on duplicate keys and null values.
            Map<String, Integer> msgEnableMap = offlineNoticeTypeList.stream().collect(Collectors.toMap(PtiDeviceNoticeTypeDO::getMsgType, PtiDeviceNoticeTypeDO::getIsEnabled));

            List<PtiDeviceNoticeTypeDO> dbNoticeTypeDataList = noticeTypeService.findByNoticeType(cid, noticeType);
            for (PtiDeviceNoticeTypeDO item : dbNoticeTypeDataList) {
                Integer isEnabled = msgEnableMap.get(item.getMsgType());
                // Only stored rows whose msgType is in the request and whose flag differs are
                // written. For example, stored 0 with incoming 1 updates, but stored 1 with
                // incoming 1 does not. intValue avoids comparing Integer references.
                if (Argument.isNotNull(isEnabled) && (item.getIsEnabled() == null || item.getIsEnabled().intValue() != isEnabled.intValue())) {
                    item.setIsEnabled(isEnabled);
                    noticeTypeService.updateSelective(item);
                }
            }
        } else {
            noticeTypeService.resetData(cid, noticeType);
        }
    }
}
