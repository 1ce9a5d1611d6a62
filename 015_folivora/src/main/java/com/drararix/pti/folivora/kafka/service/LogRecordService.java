/*
 * Reads single log records. The only query copies its three arguments into a new LogRecord probe
 * and hands it to the mapper's list.
 */
package com.drararix.pti.folivora.kafka.service;

import com.drararix.pti.folivora.kafka.dao.LogRecordDao;
import com.drararix.pti.folivora.kafka.model.LogRecord;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogRecordService {

    @Autowired
    private LogRecordDao logRecordDao;

    /**
     * 按CID,调用日期,接口维度查询日志
     *
     * @param cid              //调用cid维度
     * @param thirdInterfaceName //调用接口维度
     * @param transferTime     //调用日期
     */
    public List<LogRecord> get(String cid, String thirdInterfaceName, String transferTime) {
        // The arguments are copied without checks, so a null argument leaves that probe field
        // null.
        LogRecord val = new LogRecord();
        val.setCid(cid);
        val.setThirdInterfaceName(thirdInterfaceName);
        val.setTransferTime(transferTime);
        return logRecordDao.list(val);
    }
}
