/*
 * Stores and updates device command records for a cid, looked up by bid or id through the DAO
 * inherited from BaseService. It also keeps a per-device start id in Redis that sets the lower
 * bound of the query for unsend commands. Creating a record stamps its submit time, and status
 * updates stamp send or response times. A retry resets a record to unsend and can move the cached
 * start id down so the command is picked up again. getNextCmds reads that start id, filling it
 * from the database on a miss, and pages unsend commands from it; clearCmd cancels unsend and
 * sended commands batch by batch.
 */
package com.drararix.pti.device.biz.core.cmd;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.dao.cmd.PtiDeviceCmdDao;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.query.cmd.DeviceCmdQuery;
import com.drararix.pti.device.dal.updater.cmd.DeviceCmdUpdater;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("deviceCmdService")
public class DeviceCmdService extends BaseService<PtiDeviceCmdDao, DeviceCmdDO> {
    private static final Logger log = LoggerFactory.getLogger(DeviceCmdService.class);

    /**
     * Raw template; start ids are written as strings and only a String value is read back as a
     * cache hit.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    enum OrderType {
        ASC, DESC
    }

    /**
     * A null argument throws BizException; any gmtSubmit the caller set is replaced with the
     * current time before the selective insert.
     */
    public boolean createCmd(DeviceCmdDO cmdDO) {
        if (Argument.isNull(cmdDO)) {
            throw new BizException("缺少参数");
        }
        cmdDO.setGmtSubmit(LocalDateTime.now());
        boolean resp = super.doCreateSelective(cmdDO);
        return resp;
    }

    /**
     * Unlike the single-record overload, this does not stamp gmtSubmit; an empty list returns 0
     * without calling insertList.
     */
    public int createCmd(List<DeviceCmdDO> cmds) {
        if (Argument.isEmpty(cmds)) {
            return 0;
        }
        int i = insertList(cmds);
        return i;
    }

    /**
     * Returns false without touching storage when cid is not positive, bid is blank or the status
     * is null; otherwise returns the result of doUpdateSelective for the row matched by cid and
     * bid.
     */
    public boolean updateStatus(Long cid, String bid, CmdStatus cmdStatus, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid) || cmdStatus == null) {
            return false;
        }

        DeviceCmdDO cmdDO = new DeviceCmdDO();
        cmdDO.setCid(cid);
        cmdDO.setBid(bid);
        cmdDO.setCmdStatus(cmdStatus.getValue());
        cmdDO.setMessage(msg);
        // gmtResponse is set only for statuses that CmdStatus.needResponseTime accepts; for others
        // it stays null on the update object.
        if (CmdStatus.needResponseTime(cmdStatus)) {
            cmdDO.setGmtResponse(LocalDateTime.now());
        }
        boolean resp = super.doUpdateSelective(cmdDO);
        return resp;
    }

    /**
     * Marks one command responsed with the given message and the current time as response time;
     * invalid arguments make it a silent no-op.
     */
    public void updateCmd4Success(Long cid, String cmdBid, String message) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(cmdBid)) {
            return;
        }
        DeviceCmdDO cmdDO = new DeviceCmdDO();
        cmdDO.setCid(cid);
        cmdDO.setBid(cmdBid);
        cmdDO.setCmdStatus(CmdStatus.responsed.getValue());
        cmdDO.setMessage(message);
        cmdDO.setGmtResponse(LocalDateTime.now());
        super.doUpdateSelective(cmdDO);
    }

    public void responseCmdById(Long cid, Long id, String cmdStatus, String message) {
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(id)) {
            return;
        }
        // Matches by primary id rather than bid, and the status is passed as a raw string.
        dao.responseCmdById(cid, id, cmdStatus, message);
    }

    /**
     * Same shape as updateCmd4Success, but the caller picks the status string, and gmtResponse is
     * stamped whatever that status is.
     */
    public void updateCmdStatus(Long cid, String cmdBid, String cmdStatus, String message) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(cmdBid)) {
            return;
        }
        DeviceCmdDO cmdDO = new DeviceCmdDO();
        cmdDO.setCid(cid);
        cmdDO.setBid(cmdBid);
        cmdDO.setCmdStatus(cmdStatus);
        cmdDO.setMessage(message);
        cmdDO.setGmtResponse(LocalDateTime.now());
        super.doUpdateSelective(cmdDO);
    }

    /**
     * Batch update for all bids under one cid: status becomes sended, gmtSend becomes now and the
     * message is cleared to an empty string.
     */
    public void updateCmd4Send(Long cid, List<String> cmdBids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(cmdBids)) {
            return;
        }

        DeviceCmdUpdater updater = new DeviceCmdUpdater();
        updater.setCid(cid);
        updater.setBids(cmdBids);
        updater.setGmtSend(LocalDateTime.now());
        updater.setCmdStatus(CmdStatus.sended.getValue());
        updater.setMsg("");
        dao.updateCmdStatus(updater);
    }

    /**
     * gmtSend is stamped with the current time for every status, so the cancellation in clearCmd
     * also rewrites gmtSend.
     */
    public void updateCmdStatus(Long cid, List<String> cmdBids, CmdStatus cmdStatus, String msg) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(cmdBids) || cmdStatus == null) {
            return;
        }
        DeviceCmdUpdater updater = new DeviceCmdUpdater();
        updater.setCid(cid);
        updater.setBids(cmdBids);
        updater.setGmtSend(LocalDateTime.now());
        updater.setCmdStatus(cmdStatus.getValue());
        updater.setMsg(msg);
        dao.updateCmdStatus(updater);
    }


    /**
     * Unlike the status helpers, missing arguments throw BizException here instead of returning
     * quietly.
     */
    public boolean updateCmd(DeviceCmdDO cmdDO) {
        if (Argument.isNull(cmdDO) || Argument.isBlank(cmdDO.getBid()) || Argument.isNotPositive(cmdDO.getCid())) {
            throw new BizException("缺少参数");
        }
        boolean resp = super.doUpdateSelective(cmdDO);
        return resp;
    }

    public void retryCmd(DeviceCmdDO cmdDO) {
        if (Argument.isNull(cmdDO) || Argument.isBlank(cmdDO.getBid()) || Argument.isNotPositive(cmdDO.getCid())) {
            return;
        }

        Long cid = cmdDO.getCid();
        String amType = cmdDO.getAmType();
        String devNo = cmdDO.getDevNo();
        Long id = cmdDO.getId();

        // A null resend count is treated as 0 before adding one, e.g. null becomes 1 and 2 becomes
        // 3.
        Integer resendCount = cmdDO.getResendCount();
        resendCount = resendCount == null ? 0 : resendCount;
        resendCount = resendCount + 1;
        cmdDO.setCmdStatus(CmdStatus.unsend.getValue());
        cmdDO.setResendCount(resendCount);
        cmdDO.setGmtSend(null);
        cmdDO.setGmtResponse(null);
        cmdDO.setMessage("");
        // The record is written with doUpdate rather than doUpdateSelective, passing the nulled
        // gmtSend and gmtResponse and the empty message along with the unsend status.
        super.doUpdate(cmdDO);

        // The update above runs first, so if the cache is empty, getCmdIndex already counts this
        // record as unsend when it recomputes the start id. A null here only comes from invalid
        // cid, amType or devNo.
        Long startId = getCmdCacheStartId(cid, amType, devNo);
        if (startId == null) {
            return;
        }
        // Lowers the cached start id so the next getNextCmds query reaches the retried command:
        // cached 120 with id 100 becomes 100, while a cached 90 is left as it is.
        if (startId > id) {
            setCmdCacheStartId(cid, amType, devNo, id);
        }
    }

    /**
     * 重试指令
     */
    public void retryCmd(Long cid, String bid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            return;
        }
        // A bid with no record under this cid ends the retry without any change.
        DeviceCmdDO cmdDO = this.findByBid(cid, bid);
        if (cmdDO == null) {
            return;
        }
        retryCmd(cmdDO);
    }


    /**
     * Returns null for invalid arguments or an unknown bid; otherwise the stored cmd value is
     * mapped through CmdCodeEnum.getCmdCode.
     */
    public CmdCodeEnum getCmdCodeByBid(Long cid, String bid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(bid)) {
            return null;
        }
        DeviceCmdDO cmdDO = this.findByBid(cid, bid);
        if (cmdDO == null) {
            return null;
        }
        return CmdCodeEnum.getCmdCode(cmdDO.getCmd());
    }

    /**
     * A cid that is not positive returns null rather than an empty page.
     */
    public PageList<DeviceCmdDO> listPage(DeviceCmdQuery query) {
        Long cid = query.getCid();
        if (Argument.isNotPositive(cid)) {
            return null;
        }
        int nowPageIndex = query.getNowPageIndex();
        int pageSize = query.getPageSize();
        // PageHelper applies this paging to the next query on the current thread, so it must come
        // right before listIdsPage; only ids are paged here.
        PageHelper.startPage(nowPageIndex, pageSize, query.isCountOrNot());
        PageList<Long> pageList = dao.listIdsPage(query);
        // Copies the paging metadata from the id page onto a new PageList, which is then filled
        // with the full rows loaded by id.
        PageList<DeviceCmdDO> resp = new PageList<>(pageList.getNowPageIndex(), pageList.getPageSize());
        resp.setPages(pageList.getPages());
        resp.setTotal(pageList.getTotal());
        resp.setCountColumn(pageList.getCountColumn());
        resp.setReasonable(pageList.getReasonable());
        resp.setStartRow(pageList.getStartRow());
        resp.setEndRow(pageList.getEndRow());
        resp.setPageSizeZero(pageList.getPageSizeZero());
        resp.setExpireTime(pageList.getExpireTime());
        resp.setOrderBy(pageList.getOrderBy());

        List<Long> ids = pageList.getResult();
        if (Argument.isEmpty(ids)) {
            return resp;
        }

        List<DeviceCmdDO> data = dao.listByIds(ids);
        resp.addAll(data);
        return resp;
    }

    /**
     * 获取指令最小ID,用于服务器重启时候,缓存重建
     *
     * @param cid
     * @param amType
     * @param devNo
     * @return
     */
    public Long getCmdIndex(Long cid, String amType, String devNo) {
        // Invalid arguments give 0 rather than null.
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)) {
            return 0L;
        }
        // Prefers the smallest id among this device's unsend commands; when none exist it falls
        // back to the device's largest command id, which can be null if the device has no
        // commands.
        Long id = dao.getCmdMinIndex(cid, amType, devNo, CmdStatus.unsend.getValue());
        if (id == null) {
            id = dao.getCmdMaxIndex(cid, amType, devNo);
        }
        return id;
    }

    /**
     * Returns null only for invalid arguments; otherwise it returns a cached or freshly computed
     * id.
     */
    public Long getCmdCacheStartId(Long cid, String amType, String devNo) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)) {
            return null;
        }

        ValueOperations opsForValue = redisTemplate.opsForValue();
        String key = RedisKey.genKey4CmdQueryIndex(cid, amType, devNo);
        Object obj = opsForValue.get(key);
        // Only a String value counts as a hit; any other stored type falls through and is
        // overwritten with a recomputed value.
        if (obj != null && obj instanceof String) {
            return Long.valueOf(obj.toString());
        }

        Long startId = getCmdIndex(cid, amType, devNo);
        // A device with no commands at all is cached as 0.
        if (startId == null) {
            startId = 0L;
        }
        // The computed value is cached for two hours, after which the next call reads the database
        // again.
        opsForValue.set(key, startId.toString(), 2L, TimeUnit.HOURS);
        return startId;
    }

    /**
     * Invalid arguments or a null start id leave the cache unchanged; otherwise the value is
     * overwritten and its two-hour expiry starts again.
     */
    public void setCmdCacheStartId(Long cid, String amType, String devNo, Long startId) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)) {
            return;
        }

        if (startId == null) {
            return;
        }

        ValueOperations opsForValue = redisTemplate.opsForValue();
        String key = RedisKey.genKey4CmdQueryIndex(cid, amType, devNo);
        opsForValue.set(key, startId.toString(), 2L, TimeUnit.HOURS);

    }

    /**
     * 获取最近的一条未下发的数据
     *
     * @param cid
     * @param amType
     * @param devNo
     * @return
     */
    public DeviceCmdDO getNextCmd(Long cid, AMProtocolType amType, String devNo) {
        if (Argument.isNotPositive(cid)
                || amType == null
                || Argument.isBlank(devNo)) {
            return null;
        }

        // Reuses the batch lookup with a page size of 1 and returns its first element, or null
        // when nothing is pending.
        List<DeviceCmdDO> data = getNextCmds(cid, amType, devNo, 1);
        if (Argument.isNotEmpty(data)) {
            return data.get(0);
        }
        return null;
    }

    public List<DeviceCmdDO> getNextCmds(Long cid, AMProtocolType amType, String devNo) {
        // Default batch of 50 pending commands.
        return getNextCmds(cid, amType, devNo, 50);
    }

    /**
     * 获取最近的未下发的数据
     *
     * @param cid
     * @param amType
     * @param devNo
     * @return
     */
    public List<DeviceCmdDO> getNextCmds(Long cid, AMProtocolType amType, String devNo, Integer pageSize) {
        if (Argument.isNotPositive(cid)
                || amType == null
                || Argument.isBlank(devNo)) {
            // Invalid arguments return null, not an empty list.
            return null;
        }
        DeviceCmdQuery query = new DeviceCmdQuery(cid);
        query.setAmType(amType.getValue());
        query.setDevNo(devNo);
        query.setCmdStatus(CmdStatus.unsend.getValue());

        // Since the arguments are already checked, this always yields an id, so the query skips
        // ids below the cached lower bound.
        Long startId = getCmdCacheStartId(cid, amType.getValue(), devNo);
        if (startId != null) {
            query.setStartId(startId);
        }

        query.setNowPageIndex(0);
        query.setPageSize(pageSize);
        // A null or non-positive page size falls back to 50, e.g. 0 becomes 50.
        if (pageSize == null || pageSize < 1) {
            query.setPageSize(50);
        }
        // Fetches only the first page without a count query.
        PageHelper.startPage(0, query.getPageSize(), false);
        return dao.listPage(query);
    }

    public Long getCmdStatusCount(DeviceCmdQuery query) {
        if (Argument.isNull(query)) {
            return 0L;
        }
        Long cid = query.getCid();
        String amType = query.getAmType();
        String devNo = query.getDevNo();
        // amType is checked only for null, not for blank; missing values throw instead of
        // returning 0.
        if (Argument.isNotPositive(cid)
                || amType == null
                || Argument.isBlank(devNo)) {
            throw new BizException("cid amType devNo 不能为空");
        }
        return dao.getCmdStatusCount(query);
    }

    /**
     * 获取员工提取指令
     *
     * @param cid
     * @param amType
     * @param devNo
     * @param eid
     * @param startTime
     * @param endTime
     * @return
     */
    public List<DeviceCmdDO> getEmpCmdData(Long cid, String amType, String devNo, Integer eid,
                                           LocalDateTime startTime, LocalDateTime endTime) {
        if (Argument.isNotPositive(cid)
                || Argument.isBlank(amType)
                || Argument.isBlank(devNo)
                || Argument.isNull(eid)) {
            // Invalid arguments give an empty list; a null startTime or endTime is passed on to
            // the query as it is.
            return Collections.EMPTY_LIST;
        }

        DeviceCmdQuery query = new DeviceCmdQuery(cid);
        query.setAmType(amType);
        query.setDevNo(devNo);
        query.setEid(eid);
        query.setStartTime(startTime);
        query.setEndTime(endTime);
        return dao.listAll(query);
    }

    /**
     * 获取指令
     *
     * @param cid
     * @param cmdBids
     * @return
     */
    public List<DeviceCmdDO> findCmdByBids(Long cid, List<String> cmdBids) {
        // No argument checks here; cid and the bid list go straight to the DAO.
        return dao.findByBidList(cid, cmdBids);
    }

    /**
     * 取消所有指令
     *
     * @param cid
     * @param amType
     * @param devNo
     */
    public void clearCmd(Long cid, AMProtocolType amType, String devNo) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return;
        }

        DeviceCmdQuery query = new DeviceCmdQuery(cid);
        query.setAmType(amType.getValue());
        query.setDevNo(devNo);
        query.setCmdStatus(CmdStatus.unsend.getValue());
        // Batches of 10; the page index is never advanced, so each pass reads the same page again.
        query.setPageSize(10);

        //取消未下发
        PageList<DeviceCmdDO> pageList = null;
        do {
            // Cancelled commands no longer match the status filter, so each pass of listPage
            // returns the next batch, and the loop ends on the first empty result.
            pageList = listPage(query);
            if (Argument.isEmpty(pageList)) {
                break;
            }
            updateCmdStatus(cid, pageList.stream().map(BaseDO::getBid).collect(Collectors.toList()), CmdStatus.cancelled, "指令取消");
        } while (Argument.isNotEmpty(pageList));

        //取消待反馈
        query.setCmdStatus(CmdStatus.sended.getValue());
        do {
            pageList = listPage(query);
            if (Argument.isEmpty(pageList)) {
                break;
            }
            updateCmdStatus(cid, pageList.stream().map(BaseDO::getBid).collect(Collectors.toList()), CmdStatus.cancelled, "指令取消");
        } while (Argument.isNotEmpty(pageList));

    }

}
