/*
 * Spring service for department records with DAO lookups, paged listings and execution-status
 * updates on single records. As a DataMovable, fetch reads a first page with an empty query
 * object, and move copies a batch into a named history table before deleting it from the source
 * table.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.dao.EsbWqDeptRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.view.query.WqDeptRecordPageQuery;
import com.drararix.pti.esb.task.move.DataMovable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @ClassName EsbWqDeptRecordService
 * @Description 部门表
 */
@Service
public class EsbWqDeptRecordService extends BaseService<EsbWqDeptRecordDao, EsbWqDeptRecordDO> implements DataMovable<EsbWqDeptRecordDO> {
    private static final Logger log = LoggerFactory.getLogger(EsbWqDeptRecordService.class);

    public List<EsbWqDeptRecordDO> queryAll(EsbWqDeptRecordDO esbWqDeptRecordDO) {
        return dao.list(esbWqDeptRecordDO);
    }

    @Override
    public List<EsbWqDeptRecordDO> fetch(int limit) {
        // Page 1 with size limit and false as the third argument; the query object carries no
        // criteria set here.
        PageHelper.startPage(1, limit, false);
        return dao.list(new EsbWqDeptRecordDO());
    }

    public EsbWqDeptRecordDO findOneWqDept(EsbWqDeptRecordDO queryWqDept) {
        return dao.findOne(queryWqDept);
    }


    public int queryBeforeThreeDayCount(String compareDate) {
        return dao.queryBeforeThreeDayCount(compareDate);
    }

    public List<EsbWqDeptRecordDO> queryBeforeThreeDay(String compareDate, int page, int pageSize) {
        // page is 1-based: page 3 with pageSize 100 gives offset 200, and page 1 gives 0; the
        // offset and pageSize go to the DAO as separate arguments.
        long limitNum = (page - 1) * pageSize;
        return dao.queryBeforeThreeDay(compareDate, limitNum, pageSize);
    }

    @Override
    public void move(List<EsbWqDeptRecordDO> esbWqEmpRecordDO, String tableName) {
        log.info("====== START 插入部门历史表 ======");
        // Insert comes before delete, so if the history insert throws, the delete is never reached
        // and the source rows remain.
        dao.insertHistoryBatch(esbWqEmpRecordDO, tableName);
        log.info("====== END 插入部门历史表 ======");
        log.info("====== START 删除部门原始表 ======");
        dao.deleteTrueBatch(esbWqEmpRecordDO);
        log.info("====== END 删除部门原始表 ======");
    }

    public List<EsbWqDeptRecordDO> listByPids(EsbWqDeptRecordDO queryDeptRecordDO, List<Integer> pids) {
        return dao.listByPids(queryDeptRecordDO, pids);
    }

    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished) {
        // Only cid, bid and the enum's code are set on a new record handed to the inherited
        // updateSelective; a null status throws NullPointerException at getCode.
        EsbWqDeptRecordDO updateRecordDO = new EsbWqDeptRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        this.updateSelective(updateRecordDO);
    }

    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished, String errMsg) {
        // Same as the three-argument overload, but errMsg is also set.
        EsbWqDeptRecordDO updateRecordDO = new EsbWqDeptRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setErrMsg(errMsg);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        this.updateSelective(updateRecordDO);
    }

    public List<EsbWqDeptRecordDO> queryByMatchRules(long cid, String taskBid, List<String> matchRuleList) {
        // A null or empty rule list returns a new empty list without querying the DAO.
        if (CollectionUtils.isEmpty(matchRuleList)) {
            return new ArrayList<>();
        }
        return dao.queryByMatchRules(cid, taskBid, matchRuleList);
    }

    public PageList<EsbWqDeptRecordDO> listPage(WqDeptRecordPageQuery query) {
        // Page index and size come from the query object, and the cast assumes the DAO returns a
        // PageList under this paging.
        PageHelper.startPage(query.getNowPageIndex(), query.getPageSize());
        List<EsbWqDeptRecordDO> list = dao.listByWqDeptRecordPageQuery(query);
        return (PageList<EsbWqDeptRecordDO>) list;
    }
}
