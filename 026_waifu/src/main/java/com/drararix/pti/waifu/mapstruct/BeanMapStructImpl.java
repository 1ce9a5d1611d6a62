/*
 * Implements BeanMapStruct by copying fields through the builders of CorpSyncSettingDO and
 * CorpSyncSettingPageVO. The list conversion delegates each element to a per-item helper, and
 * every method returns null for null input.
 */
package com.drararix.pti.waifu.mapstruct;

import com.drararix.pti.waifu.dal.model.CorpSyncSettingDO;
import com.drararix.pti.waifu.domain.dto.CorpSyncSettingDTO;
import com.drararix.pti.waifu.domain.vo.CorpSyncSettingPageVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * @ClassName BeanMapStructImpl
 */
@Component
public class BeanMapStructImpl implements BeanMapStruct {


    @Override
    public CorpSyncSettingDO convert(CorpSyncSettingDTO settingDTO) {
        if (settingDTO == null) {
            return null;
        }
        CorpSyncSettingDO.CorpSyncSettingDOBuilder corpSyncSettingDO = CorpSyncSettingDO.builder();

        // Only syncType and thirdSysAccount are copied. Every other DO field keeps the builder's
        // default.
        corpSyncSettingDO.syncType(settingDTO.getSyncType());
        corpSyncSettingDO.thirdSysAccount(settingDTO.getThirdSysAccount());

        return corpSyncSettingDO.build();
    }

    @Override
    public List<CorpSyncSettingPageVO> convert(List<CorpSyncSettingDO> dos) {
        if (dos == null) {
            return null;
        } else {
            // The result is presized to the input and keeps element order. Each input element,
            // including a null one, produces exactly one entry.
            List<CorpSyncSettingPageVO> list = new ArrayList(dos.size());
            Iterator iterator = dos.iterator();

            while(iterator.hasNext()) {
                CorpSyncSettingDO corpSyncSettingDO = (CorpSyncSettingDO)iterator.next();
                // A null element maps to a null entry instead of being skipped.
                list.add(this.corpSyncSettingDOToCorpSyncSettingPageVO(corpSyncSettingDO));
            }

            return list;
        }
    }

    protected CorpSyncSettingPageVO corpSyncSettingDOToCorpSyncSettingPageVO(CorpSyncSettingDO corpSyncSettingDO) {
        if (corpSyncSettingDO == null) {
            return null;
        } else {
            CorpSyncSettingPageVO.CorpSyncSettingPageVOBuilder corpSyncSettingPageVO = CorpSyncSettingPageVO.builder();
            // id is narrowed with intValue(). A null id is skipped, because calling intValue() on
            // it would throw, and the VO id stays unset.
            if (corpSyncSettingDO.getId() != null) {
                corpSyncSettingPageVO.id(corpSyncSettingDO.getId().intValue());
            }

            // The remaining fields are copied unchanged, with no null checks.
            corpSyncSettingPageVO.bid(corpSyncSettingDO.getBid());
            corpSyncSettingPageVO.cid(corpSyncSettingDO.getCid());
            corpSyncSettingPageVO.syncType(corpSyncSettingDO.getSyncType());
            corpSyncSettingPageVO.thirdSysAccount(corpSyncSettingDO.getThirdSysAccount());
            corpSyncSettingPageVO.lastSyncTime(corpSyncSettingDO.getLastSyncTime());
            corpSyncSettingPageVO.enable(corpSyncSettingDO.getEnable());
            return corpSyncSettingPageVO.build();
        }
    }
}
