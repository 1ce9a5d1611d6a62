/*
 * Service over the other side's clock-in records: counting, paged listing, marking a batch as
 * failed, and DataMovable fetch and move into history tables.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbOtherClockInRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherClockInRecordDO;
import com.drararix.pti.esb.task.move.DataMovable;

import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EsbOtherClockInRecordService extends BaseService<EsbOtherClockInRecordDao, EsbOtherClockInRecordDO> implements DataMovable<EsbOtherClockInRecordDO> {

    public int listCount(EsbOtherClockInRecordDO query) {
        return dao.count(query);
    }

    public PageList<EsbOtherClockInRecordDO> listPage(EsbOtherClockInRecordDO query, int currentPage, int pageSize) {
        PageHelper.startPage(currentPage, pageSize);
        List<EsbOtherClockInRecordDO> list = dao.list(query);
        // The cast only works because dao.list returns a PageList after startPage; without
        // startPage just before the call, the cast would fail.
        return (PageList<EsbOtherClockInRecordDO>) list;
    }

    /**
     * Marks the records as failed with the message.
     */
    public void updateBatchErr(Long cid, List<String> bids, String errMsg) {
        dao.updateBatchErr(cid, bids, errMsg);
    }

    @Override
    public List<EsbOtherClockInRecordDO> fetch(int limit) {
        // fetch always reads page 1 of limit rows; because move deletes what it copied, each later
        // call sees the next batch.
        PageHelper.startPage(1, limit, false);
        return dao.list(new EsbOtherClockInRecordDO());
    }

    @Override
    public void move(List<EsbOtherClockInRecordDO> datas, String tableName) {
        // The copy into the named table runs before the delete, so the rows are never missing from
        // both tables.
        dao.insertHistoryBatch(datas, tableName);
        dao.deleteTrueBatch(datas);
    }
}
