/*
 * Persists the records produced by the Watsons sync: file info, PPC rows, sales rows and
 * Elasticsearch failure results. Every save method fills in the same bookkeeping fields before it
 * writes one row through its DAO. These fields are a generated bid, creation and modification
 * times set to now, status 0 and lock version 0. File, PPC and sales records take their cid from
 * WatsonsConfig. The ES result keeps whatever cid the caller set.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.drararix.commons.core.util.BidUtils;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.core.sync.service.IResultService;
import com.drararix.pti.watsons.dal.dao.WatsonsEsInfoDao;
import com.drararix.pti.watsons.dal.dao.WatsonsFileInfoDao;
import com.drararix.pti.watsons.dal.dao.WatsonsPpcInfoDao;
import com.drararix.pti.watsons.dal.dao.WatsonsSalesInfoDao;
import com.drararix.pti.watsons.dal.model.WatsonsEsInfo;
import com.drararix.pti.watsons.dal.model.WatsonsFileInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;
import com.drararix.pti.watsons.util.DateUtils;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResultServiceImpl implements IResultService {

    @Autowired
    private WatsonsFileInfoDao watsonsFileInfoDao;

    @Autowired
    private WatsonsPpcInfoDao watsonsPpcInfoDao;

    @Autowired
    private WatsonsSalesInfoDao watsonsSalesInfoDao;

    @Autowired
    private WatsonsEsInfoDao watsonsEsInfoDao;

    @Autowired
    private WatsonsConfig watsonsConfig;

    /**
     * A null record is ignored silently, with nothing saved and nothing thrown.
     */
    @Override
    public void saveFileInfo(WatsonsFileInfo watsonsFileInfo) {
        if (Argument.isNull(watsonsFileInfo)) {
            return;
        }
        watsonsFileInfo.setCid(watsonsConfig.getCid());
        // File records are given their bid from a different BidUtils argument than the PPC, sales
        // and ES rows below.
        watsonsFileInfo.setBid(BidUtils.bid("2421"));
        watsonsFileInfo.setGmtCreate(LocalDateTime.now());
        // Create and modified times come from separate now() calls, so the two values can differ
        // slightly.
        watsonsFileInfo.setGmtModified(LocalDateTime.now());
        watsonsFileInfo.setStatus(0);
        watsonsFileInfo.setLockVersion(0);
        // The record's dateTime is the current time formatted by DateUtils, whereas PPC and sales
        // rows take the dateTime passed in by the caller.
        watsonsFileInfo.setDateTime(DateUtils.date2StringFull(new Date()));
        watsonsFileInfoDao.saveWatsonsFileInfo(watsonsFileInfo);
    }

    @Override
    public void savePpcInfo(String dateTime, List<WatsonsPpcInfo> ppcInfoList) {
        if (Argument.isEmpty(ppcInfoList)) {
            return;
        }
        ppcInfoList.forEach(ppcInfo -> {
            ppcInfo.setBid(BidUtils.bid("2422"));
            ppcInfo.setCid(watsonsConfig.getCid());
            ppcInfo.setGmtCreate(LocalDateTime.now());
            ppcInfo.setGmtModified(LocalDateTime.now());
            ppcInfo.setStatus(0);
            ppcInfo.setDateTime(dateTime);
            ppcInfo.setLockVersion(0);
            watsonsPpcInfoDao.saveWatsonsPpcInfo(ppcInfo);
        });
    }

    /**
     * Works the same way as savePpcInfo, but writes through the sales DAO.
     */
    @Override
    public void saveSalesInfo(String dateTime, List<WatsonsSalesInfo> salesInfoList) {
        if (Argument.isEmpty(salesInfoList)) {
            return;
        }
        salesInfoList.forEach(salesInfo -> {
            salesInfo.setBid(BidUtils.bid("2422"));
            salesInfo.setCid(watsonsConfig.getCid());
            salesInfo.setGmtCreate(LocalDateTime.now());
            salesInfo.setGmtModified(LocalDateTime.now());
            salesInfo.setStatus(0);
            salesInfo.setDateTime(dateTime);
            salesInfo.setLockVersion(0);
            watsonsSalesInfoDao.saveWatsonsSalesInfo(salesInfo);
        });
    }

    /**
     * Unlike the other save methods there is no null or empty check here, and cid is not
     * overwritten from config.
     */
    @Override
    public void saveEsResult(WatsonsEsInfo watsonsEsInfo) {
        watsonsEsInfo.setBid(BidUtils.bid("2422"));
        watsonsEsInfo.setGmtCreate(LocalDateTime.now());
        watsonsEsInfo.setGmtModified(LocalDateTime.now());
        watsonsEsInfo.setStatus(0);
        watsonsEsInfo.setLockVersion(0);
        watsonsEsInfoDao.saveEsInfo(watsonsEsInfo);
    }


}
