/*
 * Data-access service for department sync records, built on BaseService, whose inherited dao and
 * updateSelective it uses. Most methods pass a filter record or query object straight to the DAO.
 * The paging methods call PageHelper.startPage just before the query and cast the result to
 * PageList. As a DataMovable it has two steps: fetch takes a batch of rows, and move copies that
 * batch into a named history table and then deletes it from this table. Log lines mark the start
 * and end of each move step.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.dao.EsbOtherDeptRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.view.query.OtherDeptRecordPageQuery;
import com.drararix.pti.esb.task.move.DataMovable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EsbOtherDeptRecordService extends BaseService<EsbOtherDeptRecordDao, EsbOtherDeptRecordDO> implements DataMovable<EsbOtherDeptRecordDO> {

    private static final Logger log = LoggerFactory.getLogger(EsbOtherDeptRecordService.class);


    public List<EsbOtherDeptRecordDO> queryAll(EsbOtherDeptRecordDO esbOtherDeptRecordDO) {
        return dao.list(esbOtherDeptRecordDO);
    }

    public int listCount(EsbOtherDeptRecordDO queryDeptRecordDO) {
        return dao.count(queryDeptRecordDO);
    }


    public PageList<EsbOtherDeptRecordDO> listPage(EsbOtherDeptRecordDO queryDeptRecordDO, int currentPage, int pageSize) {
        // startPage sits right before the DAO query it is meant to page. The cast below relies on
        // that query coming back as a PageList.
        PageHelper.startPage(currentPage, pageSize);
        List<EsbOtherDeptRecordDO> list = dao.list(queryDeptRecordDO);
        return (PageList<EsbOtherDeptRecordDO>) list;
    }


    public PageList<EsbOtherDeptRecordDO> listPage(OtherDeptRecordPageQuery query) {
        // Same paging as the overload above, but the page index, size and filters all come from
        // the query object.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize());
        List<EsbOtherDeptRecordDO> list = dao.listByOtherDeptRecordPageQuery(query);
        return (PageList<EsbOtherDeptRecordDO>) list;
    }

    public List<EsbOtherDeptRecordDO> listByPids(EsbOtherDeptRecordDO queryDeptRecordDO, List<String> pids) {
        return dao.listByPids(queryDeptRecordDO, pids);
    }

    /**
     * 更新该条数据的执行状态
     */
    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished) {
        // The new record carries only cid, bid and the status code before it goes to
        // updateSelective.
        EsbOtherDeptRecordDO updateRecordDO = new EsbOtherDeptRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        updateSelective(updateRecordDO);
    }

    /**
     * 更新该条数据的执行状态
     */
    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished, String errMsg) {
        EsbOtherDeptRecordDO updateRecordDO = new EsbOtherDeptRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setErrMsg(errMsg);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        updateSelective(updateRecordDO);
    }

    /**
     * 查询超过三天的部门表数量
     */
    public int queryBeforeThreeDayCount(String compareDate) {
        // compareDate is passed through as a string. The cutoff comparison itself happens in the
        // DAO query.
        return dao.queryBeforeThreeDayCount(compareDate);
    }

    /**
     * 分页查询超过三天的部门表
     */
    public List<EsbOtherDeptRecordDO> queryBeforeThreeDay(String compareDate, int page, int pageSize) {
        // The page number is 1-based and becomes a row offset: page 3 with pageSize 50 gives
        // (3-1)*50 = 100. The DAO receives the offset and the page size rather than using
        // PageHelper.
        long limitNum = (page - 1) * pageSize;
        return dao.queryBeforeThreeDay(compareDate, limitNum, pageSize);
    }

    @Override
    public List<EsbOtherDeptRecordDO> fetch(int limit) {
        // Takes the first page of at most limit rows, using a fresh record with no fields set as
        // the filter. The third argument, false, is passed to startPage as well.
        PageHelper.startPage(1, limit, false);
        return dao.list(new EsbOtherDeptRecordDO());
    }

    @Override
    public void move(List<EsbOtherDeptRecordDO> esbOtherDeptRecordDO, String tableName) {
        log.info("====== START 插入部门历史表 ======");
        // The batch is copied into tableName before it is deleted, so an exception during the copy
        // leaves the source rows in place.
        dao.insertHistoryBatch(esbOtherDeptRecordDO, tableName);
        log.info("====== END 插入部门历史表 ======");

        log.info("====== START 删除部门原始表 ======");
        dao.deleteTrueBatch(esbOtherDeptRecordDO);
        log.info("====== END 删除部门原始表 ======");
    }

    public EsbOtherDeptRecordDO findOneOtherDept(EsbOtherDeptRecordDO queryWqDept) {
        return dao.findOne(queryWqDept);
    }

    public List<EsbOtherDeptRecordDO> queryByDeptCodes(Long cid, String taskBid, List<String> singleSyncValues) {
        return dao.queryByDeptCodes(cid, taskBid, singleSyncValues);
    }

    public List<EsbOtherDeptRecordDO> queryByMatchRules(Long cid, String taskBid, List<String> matchRuleList) {
        // A null or empty rule list returns a new mutable empty list without querying the DAO.
        if (CollectionUtils.isEmpty(matchRuleList)) return new ArrayList<>();
        return dao.queryByMatchRules(cid, taskBid, matchRuleList);
    }
}
