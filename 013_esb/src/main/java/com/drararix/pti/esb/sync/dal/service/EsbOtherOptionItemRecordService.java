/*
 * Data-access service for option item sync records, offering a count and a PageHelper-paged list
 * over the inherited DAO.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.dal.dao.EsbOtherOptionItemRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherOptionItemRecordDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EsbOtherOptionItemRecordService extends BaseService<EsbOtherOptionItemRecordDao, EsbOtherOptionItemRecordDO> {

    public int listCount(EsbOtherOptionItemRecordDO queryOptionDO) {
        return dao.count(queryOptionDO);
    }

    public PageList<EsbOtherOptionItemRecordDO> listPage(EsbOtherOptionItemRecordDO queryOptionDO, int page, int pageSize) {
        // startPage is placed directly before dao.list, and the result is cast to PageList.
        PageHelper.startPage(page, pageSize);
        List<EsbOtherOptionItemRecordDO> list = dao.list(queryOptionDO);
        return (PageList<EsbOtherOptionItemRecordDO>) list;
    }

}
