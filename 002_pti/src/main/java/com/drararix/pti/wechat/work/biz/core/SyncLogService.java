/*
 * Records and reports the history of sync runs as summary rows plus per-change item rows.
 * saveSummaryLog writes a summary for a run, and saveLogItem writes one item per added or deleted
 * department or employee. The two are joined only by the summary bid, which callers must put in
 * the SLF4J MDC under log_summary_bid on the same thread before saving items. pagination reads
 * summaries a page at a time and gathers each one's items into four name lists. findSyncState
 * reports the latest run's state, and realDeleteLogByCid removes both kinds of rows for a cid.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.service.I18nService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.OperateTargetTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperateTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.dal.model.SyncLogItemDO;
import com.drararix.pti.wechat.work.dal.model.SyncLogSummaryDO;
import com.drararix.pti.wechat.work.domain.dto.SyncLogDto;
import com.drararix.pti.wechat.work.domain.request.SyncLogRequest;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class SyncLogService {
    private static final Logger log = LoggerFactory.getLogger(SyncLogService.class);
    @Autowired
    private SyncLogSummaryService syncLogSummaryService;
    @Autowired
    private SyncLogItemService syncLogItemService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private I18nService i18nService;

    /**
     * 同步中状态不能超过一定时间，超过此时间会自动变成失败
     */
    private static final int SYNCING_STATE_HOURS = 5;
    /**
     * Summary bid written on items when the MDC carries no log_summary_bid, so all such items
     * share this one value instead of a real summary's bid.
     */
    private static final String DEFAULT_BID = "1";

    /**
     * Reads the state of the newest summary for the cid without changing the stored row. No
     * summary yet reports SUCCESS. A SYNCING row whose gmtCreate is SYNCING_STATE_HOURS or more in
     * the past is reported as FAIL: created 5h 10m ago gives toHours 5 and FAIL, while 4h 59m
     * gives 4 and stays SYNCING.
     */
    public SyncStateEnum findSyncState(Long cid) {
        SyncLogSummaryDO last = syncLogSummaryService.findLast(cid);
        if (last == null) {
            return SyncStateEnum.SUCCESS;
        }
        SyncStateEnum state = SyncStateEnum.getByName(last.getState());
        if (state == SyncStateEnum.SYNCING) {
            Duration duration = Duration.between(last.getGmtCreate(), LocalDateTime.now());
            if (duration.toHours() >= SYNCING_STATE_HOURS) {
                return SyncStateEnum.FAIL;
            }
        }
        return state;
    }

    /**
     * Builds and stores a summary row stamped with the current time. The operator name is resolved
     * in this order: the employee's full name (with employee number) when operatorEid finds one,
     * else the passed operatorName, else the account found by uid, else the uid digits, so a blank
     * name is never stored. operatorUid is required because it is the last fallback.
     */
    public SyncLogSummaryDO saveSummaryLog(Long cid, String operatorName, Long operatorUid, Integer operatorEid,
                                           SyncStateEnum syncStateEnum, String message) {

        Assert.notNull(operatorUid, "operatorUid cannot null");
        operatorName = getEmployeeName(cid, operatorEid, operatorName);

        if (StringUtils.isBlank(operatorName)) {
            operatorName = iWoquEmployeeService.findAccountByUid(cid, operatorUid);
        }
        if (StringUtils.isBlank(operatorName)) {
            operatorName = operatorUid.toString();
        }
        SyncLogSummaryDO syncLogSummaryDO = new SyncLogSummaryDO();
        syncLogSummaryDO.setCid(cid);
        syncLogSummaryDO.setOperateTime(LocalDateTime.now());
        syncLogSummaryDO.setOperatorEid(operatorEid);
        syncLogSummaryDO.setOperatorUid(operatorUid);
        syncLogSummaryDO.setOperatorName(operatorName);
        syncLogSummaryDO.setState(syncStateEnum.getValue());
        syncLogSummaryDO.setMessage(message);
        return syncLogSummaryService.save(syncLogSummaryDO);
    }

    public SyncLogSummaryDO save(SyncLogSummaryDO syncLogSummaryDO) {
        return syncLogSummaryService.save(syncLogSummaryDO);
    }

    public void saveLogItem(Long cid, OperateTypeEnum operateTypeEnum,
                            OperateTargetTypeEnum operateTargetTypeEnum, Integer targetId, String targetName) {
        // Item writing can be switched off per thread: an absent log_summary_save key saves, the
        // string true in any letter case saves, and any other value, such as false or yes, skips
        // the item silently.
        String logSummarySave = MDC.get("log_summary_save");
        boolean needSaveSyncLog = logSummarySave == null || Boolean.parseBoolean(logSummarySave);
        if (!needSaveSyncLog) {
            return;
        }
        String summaryBid = MDC.get("log_summary_bid");
        if (summaryBid == null) {
            summaryBid = DEFAULT_BID;
        }
        SyncLogItemDO syncLogItemDO = new SyncLogItemDO();
        syncLogItemDO.setCid(cid);
        syncLogItemDO.setSummaryBid(summaryBid);
        syncLogItemDO.setOperateType(operateTypeEnum.name());
        syncLogItemDO.setTargetType(operateTargetTypeEnum.name());
        syncLogItemDO.setTargetId(targetId);
        syncLogItemDO.setTargetName(targetName);
        syncLogItemService.save(syncLogItemDO);
    }

    public Page<SyncLogDto> pagination(SyncLogRequest syncLogRequest) {
        // Must come right before the summary query so that the paging applies to it.
        PageHelper.startPage(syncLogRequest);
        List<SyncLogSummaryDO> list = this.syncLogSummaryService.list(syncLogRequest.getCid());
        if (CollectionUtils.isEmpty(list)) {
            return new Page<>();
        }

        // Every row's operator name is replaced by the localized message under this key, so the
        // operator column always shows that message rather than the stored name.
        list.forEach(syncLogSummaryDO -> {
            syncLogSummaryDO.setOperatorName(i18nService.getMsg("pti_wechat_work_application_message"));
        });
        DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

        // The cast assumes the query result is the paged list produced after startPage. Each
        // summary becomes a DTO: operatorUid 0 marks a run as not manual, and any other uid marks
        // it manual. One item query per summary, by its bid, fills the name lists, so a page of 10
        // summaries issues 10 item queries.
        return ((PageList<SyncLogSummaryDO>) list).convert(o -> {
            Long cid = o.getCid();
            SyncLogDto syncLogDto = new SyncLogDto();
            syncLogDto.setOperateTime(dtf.format(o.getGmtCreate()));
            syncLogDto.setOperator(o.getOperatorName());
            syncLogDto.setManual(true);
            if (o.getOperatorUid() == 0) {
                syncLogDto.setManual(false);
            }
            syncLogDto.setFail(SyncStateEnum.isFail(o.getState()));
            syncLogDto.setErrorDetail(o.getMessage());

            String bid = o.getBid();
            List<SyncLogItemDO> syncLogItemDOList = this.syncLogItemService.findBySummaryId(cid, bid);
            List<String> addDepNameList = new ArrayList<>();
            List<String> delDepNameList = new ArrayList<>();
            List<String> addEmpNameList = new ArrayList<>();
            List<String> delEmpNameList = new ArrayList<>();
            for (SyncLogItemDO syncLogItemDO : syncLogItemDOList) {
                String operateType = syncLogItemDO.getOperateType();
                String targetType = syncLogItemDO.getTargetType();

                // Items whose type pair matches none of the four add/delete and
                // department/employee combinations are ignored.
                if (OperateTypeEnum.isAdd(operateType) && OperateTargetTypeEnum.isDepartment(targetType)) {
                    addDepNameList.add(syncLogItemDO.getTargetName());
                }

                if (OperateTypeEnum.isDelete(operateType) && OperateTargetTypeEnum.isDepartment(targetType)) {
                    delDepNameList.add(syncLogItemDO.getTargetName());
                }

                if (OperateTypeEnum.isAdd(operateType) && OperateTargetTypeEnum.isEmployee(targetType)) {
                    addEmpNameList.add(syncLogItemDO.getTargetName());
                }

                if (OperateTypeEnum.isDelete(operateType) && OperateTargetTypeEnum.isEmployee(targetType)) {
                    delEmpNameList.add(syncLogItemDO.getTargetName());
                }
            }

            syncLogDto.setAddDepNameList(addDepNameList);
            syncLogDto.setDeleteDepNameList(delDepNameList);
            syncLogDto.setAddEmpNameList(addEmpNameList);
            syncLogDto.setDeleteEmpNameList(delEmpNameList);
            return syncLogDto;
        });
    }

    /**
     * Removes summary rows and then item rows for the cid through two separate service calls.
     */
    public void realDeleteLogByCid(Long cid) {
        this.syncLogSummaryService.deleteByCid(cid);
        this.syncLogItemService.deleteByCid(cid);
    }

    /**
     * Returns fullName, with the employee number in parentheses when present: full name A and
     * number 007 give A(007). A null eid, no employee, or a blank full name falls back to
     * defaultName, which may itself be blank.
     */
    private String getEmployeeName(Long cid, Integer eid, String defaultName) {
        if (eid == null) {
            return defaultName;
        }
        WoquEmpBO one = iWoquEmployeeService.findOne(cid, eid);
        if (one == null || StringUtils.isBlank(one.getFullName())) {
            return defaultName;
        }
        if (StringUtils.isNotBlank(one.getEmployeeNumber())) {
            return one.getFullName() + "(" + one.getEmployeeNumber() + ")";
        }
        return one.getFullName();
    }

}
