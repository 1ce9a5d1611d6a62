/*
 * Counts the offline notifications sent for each combination of company, device type, device
 * number and message type. findIfNullInitData is the find-or-create entry point: it reads the row
 * through the inherited dao and inserts a zero-count row when none exists. The key-based counter
 * methods build on it, so resetting or incrementing also creates the row on first use. All writes
 * go through doUpdateSelective.
 */
package com.drararix.pti.device.biz.core.notice;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.dal.dao.notice.PtiDeviceOfflineNoticeRecordDao;
import com.drararix.pti.device.dal.model.notice.PtiDeviceOfflineNoticeRecordDO;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 设备离线通知记录表 服务实现类
 * </p>
 *
 */
@Service
public class PtiDeviceOfflineNoticeRecordService extends BaseService<PtiDeviceOfflineNoticeRecordDao, PtiDeviceOfflineNoticeRecordDO> {

    private static final Logger log = LoggerFactory.getLogger(PtiDeviceOfflineNoticeRecordService.class);

    /**
     * All four keys must be valid (a positive cid and non-blank strings); otherwise it returns
     * null and creates no row.
     */
    public PtiDeviceOfflineNoticeRecordDO findIfNullInitData(Long cid, String amType, String devNo, String msgType) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)
                || Argument.isBlank(msgType)) {
            return null;
        }
        PtiDeviceOfflineNoticeRecordDO recordDO = dao.findByMsgType(cid, amType, devNo, msgType);
        if (Argument.isNull(recordDO)) {
            return initData(cid, amType, devNo, msgType);
        }
        return recordDO;
    }

    /**
     * Creates a row with noticeCount 0 and status ENABLE and returns what create returns. It does
     * not check for an existing row, so callers go through findIfNullInitData to avoid a second
     * insert.
     */
    public PtiDeviceOfflineNoticeRecordDO initData(Long cid, String amType, String devNo, String msgType) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)
                || Argument.isBlank(msgType)) {
            return null;
        }
        PtiDeviceOfflineNoticeRecordDO recordDO = new PtiDeviceOfflineNoticeRecordDO();
        recordDO.bid();
        recordDO.setStatus(StatusEnum.ENABLE.getValue());
        recordDO.setCid(cid);
        recordDO.setAmType(amType);
        recordDO.setDevNo(devNo);
        recordDO.setMsgType(msgType);
        recordDO.setNoticeCount(0);
        return create(recordDO);
    }

    /**
     * Sets the count back to 0, creating the row first if it is absent; invalid keys make the
     * lookup return null and end the call.
     */
    public void resetNoticeCount(Long cid, String amType, String devNo, String msgType) {
        PtiDeviceOfflineNoticeRecordDO recordDO = findIfNullInitData(cid, amType, devNo, msgType);
        if (recordDO == null) {
            return;
        }
        recordDO.setNoticeCount(0);
        doUpdateSelective(recordDO);
    }

    /**
     * Increments the count for the key, creating the row at 0 first if needed, so the first call
     * stores 1.
     */
    public void addNoticeCount(Long cid, String amType, String devNo, String msgType) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)
                || Argument.isBlank(msgType)) {
            return;
        }
        PtiDeviceOfflineNoticeRecordDO recordDO = findIfNullInitData(cid, amType, devNo, msgType);
        if (recordDO == null) {
            return;
        }
        Integer noticeCount = recordDO.getNoticeCount();
        // Treats a null stored count as 0, so null becomes 1 and 3 becomes 4.
        noticeCount = Optional.ofNullable(noticeCount).orElse(0);
        noticeCount += 1;
        recordDO.setNoticeCount(noticeCount);
        doUpdateSelective(recordDO);
    }

    /**
     * Increments by business id. Unlike the key-based overload it never creates a row and returns
     * quietly when none matches.
     */
    public void addNoticeCount(Long cid, String bid) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(bid)) {
            return;
        }
        PtiDeviceOfflineNoticeRecordDO recordDO = dao.findByBid(cid, bid);
        if (Argument.isNull(recordDO)) {
            return;
        }
        Integer noticeCount = recordDO.getNoticeCount();
        noticeCount = Optional.ofNullable(noticeCount).orElse(0);
        noticeCount += 1;
        recordDO.setNoticeCount(noticeCount);
        doUpdateSelective(recordDO);
    }

}
