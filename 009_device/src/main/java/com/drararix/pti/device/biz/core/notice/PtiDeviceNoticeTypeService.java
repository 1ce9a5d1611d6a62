/*
 * Keeps per-company notification settings, one row per message type for each notice type, using
 * the create and selective-update calls of BaseService. initNoticeType makes sure a row exists for
 * every MsgType value and creates missing ones switched off. updateBatch and resetData write
 * settings back. The lookup, init and reset share one guard: a non-positive cid or a null notice
 * type yields null or does nothing.
 */
package com.drararix.pti.device.biz.core.notice;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.dal.cons.MsgType;
import com.drararix.pti.device.dal.cons.NoticeType;
import com.drararix.pti.device.dal.dao.notice.PtiDeviceNoticeTypeDao;
import com.drararix.pti.device.dal.model.notice.PtiDeviceNoticeTypeDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 设备通知类别明细表 服务实现类
 * </p>
 *
 */
@Service
public class PtiDeviceNoticeTypeService extends BaseService<PtiDeviceNoticeTypeDao, PtiDeviceNoticeTypeDO> {

    private static final Logger log = LoggerFactory.getLogger(PtiDeviceNoticeTypeService.class);

    @Autowired
    private PtiDeviceNoticeTypeDao dao;

    /**
     * Queries by the enum constant's name, so stored noticeType values are enum names.
     */
    public List<PtiDeviceNoticeTypeDO> findByNoticeType(Long cid, NoticeType noticeType) {
        if (Argument.isNotPositive(cid) || noticeType == null) {
            return null;
        }
        return dao.findByNoticeType(cid, noticeType.name());
    }

    /**
     * Returns one row per MsgType constant in declaration order. Stored rows matched by msgType
     * name are reused and the rest are inserted. For example, with three MsgType values and one
     * stored row, two rows are created and all three are returned.
     */
    public List<PtiDeviceNoticeTypeDO> initNoticeType(Long cid, NoticeType noticeType) {
        if (Argument.isNotPositive(cid) || noticeType == null) {
            return null;
        }
        List<PtiDeviceNoticeTypeDO> data = dao.findByNoticeType(cid, noticeType.name());
        Map<String, PtiDeviceNoticeTypeDO> hasTypeMap = new HashMap<>();
        // Builds the lookup map only when rows exist; with none, every type falls through to
        // creation.
        if (Argument.isNotEmpty(data)) {
            hasTypeMap = Lists.toMap(data, PtiDeviceNoticeTypeDO::getMsgType);
        }
        MsgType[] msgTypes = MsgType.values();
        List<PtiDeviceNoticeTypeDO> resp = new ArrayList<>();
        for (MsgType msgType : msgTypes) {
            PtiDeviceNoticeTypeDO noticeTypeDO = hasTypeMap.get(msgType.name());
            if (Argument.isNotNull(noticeTypeDO)) {
                resp.add(noticeTypeDO);
            } else {
                // 新增数据
                noticeTypeDO = new PtiDeviceNoticeTypeDO();
                noticeTypeDO.bid();
                noticeTypeDO.setCid(cid);
                noticeTypeDO.setNoticeType(noticeType.name());
                noticeTypeDO.setMsgType(msgType.name());
                // New rows start with the notification switched off (isEnabled DISABLE) while the
                // record itself is active (status ENABLE).
                noticeTypeDO.setIsEnabled(StatusEnum.DISABLE.getValue());
                noticeTypeDO.setStatus(StatusEnum.ENABLE.getValue());
                // The object returned by create is added to the result, not the local one.
                resp.add(create(noticeTypeDO));
            }
        }
        return resp;
    }

    /**
     * Overwrites each item's cid with the given one before the selective update, so every row is
     * written under the caller's company. An empty list or a non-positive cid does nothing.
     */
    public void updateBatch(Long cid, List<PtiDeviceNoticeTypeDO> offlineNoticeTypeList) {
        if (Argument.isNotPositive(cid)
                || Argument.isEmpty(offlineNoticeTypeList)) {
            return;
        }
        for (PtiDeviceNoticeTypeDO item : offlineNoticeTypeList) {
            item.setCid(cid);
            doUpdateSelective(item);
        }
    }

    /**
     * Switches off every existing row for the notice type but creates no missing rows. Invalid
     * arguments make findByNoticeType return null, so nothing happens.
     */
    public void resetData(Long cid, NoticeType noticeType) {
        List<PtiDeviceNoticeTypeDO> noticeTypeList = findByNoticeType(cid, noticeType);
        if (noticeTypeList == null) {
            return;
        }
        for (PtiDeviceNoticeTypeDO item : noticeTypeList) {
            item.setIsEnabled(StatusEnum.DISABLE.getValue());
            doUpdateSelective(item);
        }
    }
}
