/*
 * Data-access service for position sync records on top of BaseService. It offers counts, paged and
 * unpaged filtered lists, single lookups and status updates. As a DataMovable, fetch reads a batch
 * with an empty filter, and move copies the batch into the target history table and then deletes
 * it from this one.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.dao.EsbOtherPositionRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherPositionRecordDO;
import com.drararix.pti.esb.task.move.DataMovable;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EsbOtherPositionRecordService extends BaseService<EsbOtherPositionRecordDao, EsbOtherPositionRecordDO>  implements DataMovable<EsbOtherPositionRecordDO> {


    public int listCount(EsbOtherPositionRecordDO queryPosition) {
        return dao.count(queryPosition);
    }

    public PageList<EsbOtherPositionRecordDO> listPage(EsbOtherPositionRecordDO queryPosition, int page, int pageSize) {
        // Paging is registered just before dao.list, which lets the result be cast to PageList.
        PageHelper.startPage(page, pageSize);
        List<EsbOtherPositionRecordDO> list = dao.list(queryPosition);
        return (PageList<EsbOtherPositionRecordDO>) list;
    }

    /**
     * 更新该条数据的执行状态
     */
    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished) {
        // The record passed to updateSelective holds only cid, bid and the status code.
        EsbOtherPositionRecordDO updateRecordDO = new EsbOtherPositionRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        updateSelective(updateRecordDO);
    }

    public EsbOtherPositionRecordDO findOne(EsbOtherPositionRecordDO queryDO) {
        return dao.findOne(queryDO);
    }

    public List<EsbOtherPositionRecordDO> list(EsbOtherPositionRecordDO otherQuery) {
        return dao.list(otherQuery);
    }

    @Override
    public List<EsbOtherPositionRecordDO> fetch(int limit) {
        // First page of up to limit rows, with a new empty record as the filter.
        PageHelper.startPage(1,limit,false);
        return dao.list(new EsbOtherPositionRecordDO());
    }

    @Override
    public void move(List<EsbOtherPositionRecordDO> list, String targetTableName) {
        // Copy first, then delete, so a failed insert does not remove the rows.
        dao.insertHistoryBatch(list,  targetTableName);
        dao.deleteTrueBatch(list);
    }
}
