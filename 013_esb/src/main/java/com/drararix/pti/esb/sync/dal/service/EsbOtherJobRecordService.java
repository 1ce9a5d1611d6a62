/*
 * Data-access service for job sync records. It offers counts, PageHelper-paged lists whose result
 * is cast to PageList, and a status update that sets only cid, bid and the status code on a new
 * record before calling the inherited updateSelective.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.dao.EsbOtherJobRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherJobRecordDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EsbOtherJobRecordService extends BaseService<EsbOtherJobRecordDao, EsbOtherJobRecordDO> {

    public int listCount(EsbOtherJobRecordDO queryJobRecordDO) {
        return dao.count(queryJobRecordDO);
    }

    public PageList<EsbOtherJobRecordDO> listPage(EsbOtherJobRecordDO queryJobRecordDO, int page, int pageSize) {
        // The page call comes right before dao.list so paging applies to that query.
        PageHelper.startPage(page, pageSize);
        List<EsbOtherJobRecordDO> list = dao.list(queryJobRecordDO);
        return (PageList<EsbOtherJobRecordDO>) list;
    }


    /**
     * 更新该条数据的执行状态
     */
    public void updateExecStatus(Long cid, String bid, ExecStatusEnums syncFinished) {
        // Only cid, bid and the status code are filled in on this record.
        EsbOtherJobRecordDO updateRecordDO = new EsbOtherJobRecordDO();
        updateRecordDO.setCid(cid);
        updateRecordDO.setBid(bid);
        updateRecordDO.setExecStatus(syncFinished.getCode());
        updateSelective(updateRecordDO);
    }
}
