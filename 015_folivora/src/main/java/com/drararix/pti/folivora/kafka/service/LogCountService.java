/*
 * Query service over log_count. Each method builds a fresh LogCount probe, sets the day and at
 * most one other dimension, and passes it to the mapper's list.
 */
package com.drararix.pti.folivora.kafka.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.folivora.kafka.dao.LogCountDao;
import com.drararix.pti.folivora.kafka.model.LogCount;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogCountService extends BaseService<LogCountDao,LogCount>{


    @Autowired
    private LogCountDao logCountDao;

    /**
     * 查询当天的调用统计
     * @param date 调用日期
     */
    public List<LogCount> get(LocalDate date) {
        LogCount val = new LogCount();
        // LocalDate.toString gives the ISO year-month-day text, and a null date throws
        // NullPointerException here.
        val.setTransferTime(date.toString());
        return logCountDao.list(val);
    }

    /**
     * CID维度,查询当天的调用统计
     * @param myCid
     * @param gmtDate 调用日期
     */
    public List<LogCount> findCallCountByCid(String myCid, LocalDate gmtDate) {
        LogCount val = new LogCount();
        // The cid goes into myCid, the entity's cid column field.
        val.setMyCid(myCid);
        val.setTransferTime(gmtDate.toString());
        return logCountDao.list(val);
    }

    /**
     * 接口维度,api被三方的调用次数
     * @param thirdInterfaceName
     * @param gmtDate 调用日期
     */
    public List<LogCount> findCallCountByThirdInterfaceName(String thirdInterfaceName, String gmtDate) {
        LogCount val = new LogCount();
        val.setThirdInterfaceName(thirdInterfaceName);
        // This day arrives as a String and is used unchanged, so the caller must supply the text
        // form itself.
        val.setTransferTime(gmtDate.toString());
        return logCountDao.list(val);
    }
}
