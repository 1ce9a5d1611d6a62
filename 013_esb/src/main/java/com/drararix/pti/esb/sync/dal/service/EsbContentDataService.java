/*
 * Service over rows of JSON content, with DataMovable support for moving rows into history tables.
 * getContentDataMap parses one row's text with fastjson. fetch reads the first limit rows, and
 * move copies a batch into the named table and then deletes those rows.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbContentDataDao;
import com.drararix.pti.esb.sync.dal.model.EsbContentDataDO;
import com.drararix.pti.esb.task.move.DataMovable;

import com.alibaba.fastjson.JSON;
import com.drararix.core.pagehelper.PageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Raw data content (JSON) of the sync records, addressed by the records' dataContentBid.
 */
@Service
public class EsbContentDataService extends BaseService<EsbContentDataDao, EsbContentDataDO> implements DataMovable<EsbContentDataDO> {

    /**
     * The stored JSON as a map; an unknown bid or empty content gives an empty map.
     */
    public Map<String, Object> getContentDataMap(Long cid, String bid) {
        EsbContentDataDO contentDataDO = findByBid(cid, bid);
        if (contentDataDO == null || contentDataDO.getDataContent() == null) {
            return new HashMap<>();
        }
        // JSON.parseObject returns a JSONObject, which is a Map; content text that is not a JSON
        // object makes fastjson throw.
        return JSON.parseObject(contentDataDO.getDataContent());
    }

    @Override
    public List<EsbContentDataDO> fetch(int limit) {
        // fetch always reads page 1 of limit rows, so a later call sees new rows only after move
        // has deleted the previous batch.
        PageHelper.startPage(1, limit, false);
        return dao.list(new EsbContentDataDO());
    }

    @Override
    public void move(List<EsbContentDataDO> datas, String tableName) {
        dao.insertHistoryBatch(datas, tableName);
        // The insert runs before the delete, so the rows reach the history table before they leave
        // this one.
        dao.deleteTrueBatch(datas);
    }
}
