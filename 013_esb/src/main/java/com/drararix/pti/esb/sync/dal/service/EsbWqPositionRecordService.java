/*
 * Spring service for position records with lookups, a count, a paged listing, one status update
 * and the DataMovable pair. fetch and listPage both run the plain dao.list query under PageHelper
 * paging, and move copies a batch to a named history table and then deletes it from the source.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.dao.EsbWqPositionRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqPositionRecordDO;
import com.drararix.pti.esb.task.move.DataMovable;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EsbWqPositionRecordService extends BaseService<EsbWqPositionRecordDao, EsbWqPositionRecordDO> implements DataMovable<EsbWqPositionRecordDO> {

    public EsbWqPositionRecordDO findOne(EsbWqPositionRecordDO queryDO) {
        return dao.findOne(queryDO);
    }

    public List<EsbWqPositionRecordDO> list(EsbWqPositionRecordDO record) {
        return dao.list(record);
    }

    public int listCount(EsbWqPositionRecordDO queryPosition) {
        return dao.count(queryPosition);
    }

    public PageList<EsbWqPositionRecordDO> listPage(EsbWqPositionRecordDO queryPosition, int page, int pageSize) {
        // Passes false as the third argument, as fetch does, and reuses the plain list query, so
        // one filter object serves list, listCount and listPage.
        PageHelper.startPage(page, pageSize, false);
        List<EsbWqPositionRecordDO> list = dao.list(queryPosition);
        return (PageList<EsbWqPositionRecordDO>) list;
    }

    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished) {
        // Only cid, bid and the status code are set, and this class has no overload that carries
        // an error message.
        EsbWqPositionRecordDO updateRecordDO = new EsbWqPositionRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        this.updateSelective(updateRecordDO);
    }

    @Override
    public List<EsbWqPositionRecordDO> fetch(int limit) {
        PageHelper.startPage(1, limit, false);
        return dao.list(new EsbWqPositionRecordDO());
    }

    @Override
    public void move(List<EsbWqPositionRecordDO> list, String targetTableName) {
        // No logging surrounds these steps here, but an insert that throws still keeps the delete
        // from running.
        dao.insertHistoryBatch(list, targetTableName);
        dao.deleteTrueBatch(list);
    }
}
