/*
 * Spring service for employee records, built like the department service, with lookups, counts,
 * two paged listings, status updates with or without an error message, and lookups by employee
 * codes or match rules. As a DataMovable it fetches a first page with an empty query and moves a
 * batch into a named history table, inserting before deleting.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.dao.EsbWqEmpRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.view.query.WqEmpRecordPageQuery;
import com.drararix.pti.esb.task.move.DataMovable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @ClassName EsbWqEmpRecordService
 */
@Service
public class EsbWqEmpRecordService extends BaseService<EsbWqEmpRecordDao, EsbWqEmpRecordDO> implements DataMovable<EsbWqEmpRecordDO> {
    private static final Logger log = LoggerFactory.getLogger(EsbWqEmpRecordService.class);

    public EsbWqEmpRecordDO findOneWqEmp(EsbWqEmpRecordDO queryEmpRecordDO) {
        return dao.findOne(queryEmpRecordDO);
    }

    public List<EsbWqEmpRecordDO> queryAll(EsbWqEmpRecordDO esbWqEmpRecordDO) {
        return dao.list(esbWqEmpRecordDO);
    }

    @Override
    public List<EsbWqEmpRecordDO> fetch(int limit) {
        // Page 1 of at most limit rows with false as the third argument, where the listPage calls
        // pass only two arguments.
        PageHelper.startPage(1, limit, false);
        return dao.list(new EsbWqEmpRecordDO());
    }


    public int queryBeforeThreeDayCount(String compareDate) {
        return dao.queryBeforeThreeDayCount(compareDate);
    }

    public List<EsbWqEmpRecordDO> queryBeforeThreeDay(String compareDate, int page, int pageSize) {
        // The offset is (page - 1) * pageSize, so page 2 with pageSize 50 starts at row 50 and
        // page 1 starts at 0.
        long limitNum = (page - 1) * pageSize;
        return dao.queryBeforeThreeDay(compareDate, limitNum, pageSize);
    }

    @Override
    public void move(List<EsbWqEmpRecordDO> esbWqEmpRecordDO, String tableName) {
        log.info("====== START 插入人员历史表 ======");
        // If the history insert throws, the delete below is skipped and the source rows stay in
        // place.
        dao.insertHistoryBatch(esbWqEmpRecordDO, tableName);
        log.info("====== END 插入人员历史表 ======");
        log.info("====== START 删除人员原始表 ======");
        dao.deleteTrueBatch(esbWqEmpRecordDO);
        log.info("====== END 删除人员原始表 ======");
    }

    public int listCount(EsbWqEmpRecordDO queryEmpRecordDO) {
        return dao.count(queryEmpRecordDO);
    }

    public PageList<EsbWqEmpRecordDO> listPage(EsbWqEmpRecordDO queryEmpRecordDO, int page, int pageSize) {
        // Paging is set directly before dao.listPage, and the cast relies on that query returning
        // a PageList.
        PageHelper.startPage(page, pageSize);
        List<EsbWqEmpRecordDO> list = dao.listPage(queryEmpRecordDO);
        return (PageList<EsbWqEmpRecordDO>) list;
    }

    public PageList<EsbWqEmpRecordDO> listPage(WqEmpRecordPageQuery query) {
        // Same pattern, with page index, size and filters all taken from the query object.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize());
        List<EsbWqEmpRecordDO> list = dao.listByWqEmpRecordPageQuery(query);
        return (PageList<EsbWqEmpRecordDO>) list;
    }

    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished) {
        // A new record holding only cid, bid and the status code goes to the inherited
        // updateSelective; a null status fails with NullPointerException.
        EsbWqEmpRecordDO updateRecordDO = new EsbWqEmpRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        this.updateSelective(updateRecordDO);
    }

    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished, String errMsg) {
        // Adds errMsg to the same update.
        EsbWqEmpRecordDO updateRecordDO = new EsbWqEmpRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setErrMsg(errMsg);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        this.updateSelective(updateRecordDO);
    }

    public List<EsbWqEmpRecordDO> queryByEmpCodes(Long cid, String taskBid, List<String> singleSyncValues) {
        // Unlike queryByMatchRules there is no empty-list check here, so the list reaches the DAO
        // as given.
        return dao.queryByEmpCodes(cid, taskBid, singleSyncValues);
    }

    public List<EsbWqEmpRecordDO> queryByMatchRules(long cid, String taskBid, List<String> matchRuleList) {
        // Null or empty rules return a new empty list without a DAO call.
        if (CollectionUtils.isEmpty(matchRuleList)) {
            return new ArrayList<>();
        }
        return dao.queryByMatchRules(cid, taskBid, matchRuleList);
    }
}
