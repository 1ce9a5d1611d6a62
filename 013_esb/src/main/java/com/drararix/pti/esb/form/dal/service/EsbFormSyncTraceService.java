/*
 * Writes and reads the sync trace rows of forms. log appends one row per event. The query methods
 * turn those rows into bid sets and an earliest trace time, which EsbFormRelationService.pageList
 * filters with. judgeReOperateParam pulls the stored source data of a failed run so that the
 * operation can be repeated. The revoke and callback lookups share two private helpers that differ
 * only in the error or success dao query, with the location passed as a LogLocEnum name.
 */
package com.drararix.pti.esb.form.dal.service;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.form.controller.req.CommonFormHandleRequest;
import com.drararix.pti.esb.form.dal.dao.EsbFormSyncTraceDao;
import com.drararix.pti.esb.form.dal.model.EsbFormSyncTraceDO;
import com.drararix.pti.esb.form.trace.cons.LogLocEnum;
import com.drararix.pti.esb.form.trace.cons.LogSpecEnum;
import com.drararix.pti.esb.form.trace.utils.FormLogUtils;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbFormSyncTraceService extends BaseService<EsbFormSyncTraceDao, EsbFormSyncTraceDO> {

    @Autowired
    private EsbFormSyncTraceDao esbFormSyncTraceDao;

    /**
     * Each call inserts a new row with a fresh bid; categoryId must be non-null for toString, the
     * data keeps only its first 500 characters, and group and tag are empty strings.
     */
    public void log(Long cid, String traceId, Long categoryId, String wqFormBid, String logLoc, String logSpec, String logLeave, String logData) {
        EsbFormSyncTraceDO esbFormSyncTraceDO = new EsbFormSyncTraceDO();
        esbFormSyncTraceDO.bid();
        esbFormSyncTraceDO.setCid(cid);
        esbFormSyncTraceDO.setTraceId(traceId);
        esbFormSyncTraceDO.setWqFormCategoryId(categoryId.toString());
        esbFormSyncTraceDO.setWqFormBid(wqFormBid);
        esbFormSyncTraceDO.setMsgLoc(logLoc);
        esbFormSyncTraceDO.setMsgSpec(logSpec);
        esbFormSyncTraceDO.setMsgLevel(logLeave);
        esbFormSyncTraceDO.setMsgData(StringUtils.substring(logData, 0, 500));
        esbFormSyncTraceDO.setGroup("");
        esbFormSyncTraceDO.setTag("");

        esbFormSyncTraceDao.insert(esbFormSyncTraceDO);
    }

    /**
     * Start and end bound the trace time; pageList passes null for the end.
     */
    public Set<String> queryRevokeErrorBids(Long cid, LocalDateTime startTime, LocalDateTime endTime) {
        return queryLocErrorBids(cid, startTime, endTime, LogLocEnum.FORM_REVOKE_LOG.name());
    }

    public Set<String> queryCallBackErrorBids(Long cid, LocalDateTime startTime, LocalDateTime endTime) {
        return queryLocErrorBids(cid, startTime, endTime, LogLocEnum.FORM_CALLBACK_LOG.name());
    }

    public Set<String> queryRevokeSuccessBids(Long cid, LocalDateTime startTime, LocalDateTime endTime) {
        return queryLocSuccessBids(cid, startTime, endTime, LogLocEnum.FORM_REVOKE_LOG.name());
    }

    public Set<String> queryCallBackSuccessBids(Long cid, LocalDateTime startTime, LocalDateTime endTime) {
        return queryLocSuccessBids(cid, startTime, endTime, LogLocEnum.FORM_CALLBACK_LOG.name());
    }

    private Set<String> queryLocErrorBids(Long cid, LocalDateTime startTime, LocalDateTime endTime, String logLoc) {
        return esbFormSyncTraceDao.queryErrorBidsByLocLatestTraceIds(cid, startTime, endTime, logLoc);
    }

    private Set<String> queryLocSuccessBids(Long cid, LocalDateTime startTime, LocalDateTime endTime, String logLoc) {
        return esbFormSyncTraceDao.querySuccessBidsByLocLatestTraceIds(cid, startTime, endTime, logLoc);
    }

    /**
     * Returns the earliest trace time for the company; pageList reads a null result as no traces
     * and returns an empty page.
     */
    public LocalDateTime queryMinCreateTime(Long cid) {
        return esbFormSyncTraceDao.queryMinQueryTrace(cid);
    }

    /**
     * Treats the last row of the dao result as the latest run and gathers every row that shares
     * its trace id. If none of those rows is at ERROR level, the operation counts as done and a
     * BizException is thrown. Otherwise it returns the msgData of the first of those rows that has
     * the given spec and non-blank data. For example, rows t1 INFO, t2 INFO and t2 ERROR carrying
     * that spec give trace t2, and the method returns the msgData of the ERROR row.
     */
    public String judgeReOperateParam(CommonFormHandleRequest request, LogLocEnum logLocEnum, LogSpecEnum logSpecEnum) {
        List<EsbFormSyncTraceDO> traceDosByWqBid = esbFormSyncTraceDao.findByWqBid(request.getCid(), request.getWqBid(), logLocEnum.name());
        if (Argument.isEmpty(traceDosByWqBid)) {
            throw new BizException("未能查询到操作记录");
        }

        EsbFormSyncTraceDO lastSyncTraceDo = traceDosByWqBid.get(traceDosByWqBid.size() - 1);
        String lastTraceId = lastSyncTraceDo.getTraceId();
        List<EsbFormSyncTraceDO> lastSyncTraceDos = traceDosByWqBid.stream().filter(it -> it.getTraceId().equals(lastTraceId)).collect(Collectors.toList());
        List<String> logLevels = lastSyncTraceDos.stream().map(EsbFormSyncTraceDO::getMsgLevel).distinct().collect(Collectors.toList());
        if (!logLevels.contains(FormLogUtils.LogLeave.ERROR.name())) {
            throw new BizException("当前操作，已执行成功");
        }

        Optional<EsbFormSyncTraceDO> esbFormSyncTraceDOOptional = lastSyncTraceDos.stream().filter(it -> it.getMsgSpec().equals(logSpecEnum.name()) && Argument.isNotBlank(it.getMsgData())).findFirst();
        if (!esbFormSyncTraceDOOptional.isPresent()) {
            throw new BizException("当前操作，已执行成功");
        }
        EsbFormSyncTraceDO sourceLogDo = esbFormSyncTraceDOOptional.get();
        if (Argument.isBlank(sourceLogDo.getMsgData())) {
            throw new BizException("查询到源数据记录，但msgData数据为空!");
        }
        return sourceLogDo.getMsgData();
    }

    /**
     * Public pass-through to the inherited dao; it runs the same lookup that judgeReOperateParam
     * makes through the injected dao.
     */
    public List<EsbFormSyncTraceDO> findByWqBid(@Param("cid") Long cid, @Param("wqBid") String wqBid, @Param("msgLoc") String logLoc) {
        return dao.findByWqBid(cid, wqBid, logLoc);
    }
}
