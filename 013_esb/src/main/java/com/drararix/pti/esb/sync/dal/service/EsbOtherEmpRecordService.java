/*
 * Data-access service for employee sync records on top of BaseService. It offers filtered lists,
 * counts, PageHelper paging, single and bulk lookups by employee codes or match rules, and status
 * updates. As a DataMovable, fetch takes a batch and move copies it into a history table before
 * deleting it here.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.dao.EsbOtherEmpRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.view.query.OtherEmpRecordPageQuery;
import com.drararix.pti.esb.task.move.DataMovable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EsbOtherEmpRecordService extends BaseService<EsbOtherEmpRecordDao, EsbOtherEmpRecordDO> implements DataMovable<EsbOtherEmpRecordDO> {

    private static final Logger log = LoggerFactory.getLogger(EsbOtherEmpRecordService.class);

    public PageList<EsbOtherEmpRecordDO> listPage(EsbOtherEmpRecordDO esbOtherEmpRecordDO, int page, int pageSize) {
        // startPage comes right before dao.listPage so paging applies to that query. The result is
        // cast to PageList on that basis.
        PageHelper.startPage(page, pageSize);
        List<EsbOtherEmpRecordDO> list = dao.listPage(esbOtherEmpRecordDO);
        return (PageList<EsbOtherEmpRecordDO>) list;
    }

    public PageList<EsbOtherEmpRecordDO> listPage(OtherEmpRecordPageQuery query) {
        // Page index and size come from the query object, which the DAO also reads for its
        // filters.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize());
        List<EsbOtherEmpRecordDO> list = dao.listByOtherEmpRecordPageQuery(query);
        return (PageList<EsbOtherEmpRecordDO>) list;
    }

    public List<EsbOtherEmpRecordDO> queryAll(EsbOtherEmpRecordDO esbOtherEmpRecordDO) {
        return dao.list(esbOtherEmpRecordDO);
    }

    public int listCount(EsbOtherEmpRecordDO queryEmpRecordDO) {
        return dao.count(queryEmpRecordDO);
    }

    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished) {
        // Only cid, bid and the status code are set on the record handed to updateSelective.
        EsbOtherEmpRecordDO updateRecordDO = new EsbOtherEmpRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        updateSelective(updateRecordDO);
    }

    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished, String errMsg) {
        // Like the three-argument version, but it also sets errMsg, so a failure reason can be
        // stored along with the status.
        EsbOtherEmpRecordDO updateRecordDO = new EsbOtherEmpRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setErrMsg(errMsg);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        updateSelective(updateRecordDO);
    }

    /**
     * 查询超过三天的员工表数量
     */
    public int queryBeforeThreeDayCount(String compareDate) {
        return dao.queryBeforeThreeDayCount(compareDate);
    }

    /**
     * 分页查询超过三天的员工表
     */
    public List<EsbOtherEmpRecordDO> queryBeforeThreeDay(String compareDate, int page, int pageSize) {
        // 1-based page to row offset: page 2 with pageSize 100 gives offset 100. The offset and
        // page size go to the DAO directly.
        long limitNum = (page - 1) * pageSize;
        return dao.queryBeforeThreeDay(compareDate, limitNum, pageSize);
    }

    public EsbOtherEmpRecordDO findOneOtherEmp(EsbOtherEmpRecordDO queryEmp) {
        return dao.findOne(queryEmp);
    }

    public List<EsbOtherEmpRecordDO> queryByEmpCodes(Long cid, String taskBid, List<String> singleSyncValues) {
        return dao.queryByEmpCodes(cid, taskBid, singleSyncValues);
    }

    @Override
    public List<EsbOtherEmpRecordDO> fetch(int limit) {
        // Reads the first page of up to limit rows, filtered by a new empty record.
        PageHelper.startPage(1, limit, false);
        return dao.list(new EsbOtherEmpRecordDO());
    }

    @Override
    public void move(List<EsbOtherEmpRecordDO> esbOtherEmpRecordDO, String tableName) {
        // Insert into the history table first, then delete from the source. If the insert throws,
        // the delete never runs.
        dao.insertHistoryBatch(esbOtherEmpRecordDO, tableName);
        dao.deleteTrueBatch(esbOtherEmpRecordDO);
    }

    public List<EsbOtherEmpRecordDO> queryByMatchRules(Long cid, String taskBid, List<String> matchRuleList) {
        // A null or empty rule list short-circuits to a new empty list with no DAO call.
        if (CollectionUtils.isEmpty(matchRuleList)) return new ArrayList<>();
        return dao.queryByMatchRules(cid, taskBid, matchRuleList);
    }
}
