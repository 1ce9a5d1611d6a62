/*
 * Reads and moves rows of the MQ message body table: paged queries by creation time or by example,
 * batch copies into a named history table, and deletes. moveDataToHistory copies a batch and then
 * deletes it from the source table. EsbMqMsgRecordService calls it inside its own transaction when
 * it archives records together with their bodies.
 */
package com.drararix.pti.dahuaproperty.esb.mq.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.db.annotation.DS;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.dahuaproperty.esb.mq.dal.dao.EsbMqMsgBodyDao;
import com.drararix.pti.dahuaproperty.esb.mq.dal.model.EsbMqMsgBodyDO;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * MQ消息Body表(MqMsgBody)表服务
 *
 */
@Service
@DS("pickup")
public class EsbMqMsgBodyService extends BaseService<EsbMqMsgBodyDao, EsbMqMsgBodyDO> {

    private static final Logger log = LoggerFactory.getLogger(EsbMqMsgBodyService.class);
    /**
     * 数据转移 删除 原始表 到 历史表
     */
    public void moveDataToHistory(List<EsbMqMsgBodyDO> esbMqMsgBodyDO, String newBodyTableName) {
        log.info("====== START 插入mq消息Body历史表 ======");
        // Copy comes before delete, so if the insert throws, the delete never runs and the rows
        // stay in the source table.
        dao.insertHistoryBatch(esbMqMsgBodyDO, newBodyTableName);
        log.info("====== END 插入mq消息Body历史表 ======");
        log.info("====== START 删除mq消息Body原始表 ======");
        dao.deleteTrueBatch(esbMqMsgBodyDO);
        log.info("====== END 删除mq消息Body原始表 ======");
    }

    public List<EsbMqMsgBodyDO> queryByGmtCreate(Long cid, LocalDateTime startDate, LocalDateTime endDate, int currentPage, int pageSize) {
        // Paging is set up just before the dao call so that it applies to that query.
        PageHelper.startPage(currentPage, pageSize);

        return dao.queryByGmtCreate(cid, startDate, endDate);
    }

    public void insertBatch(List<EsbMqMsgBodyDO> records, String newBodyTableName) {
        dao.insertHistoryBatch(records, newBodyTableName);
    }

    public void doRealDelete(LocalDateTime endTime) {
        dao.doRealDeleteByGmtCreate(endTime);
    }


    public List<EsbMqMsgBodyDO> queryAll(EsbMqMsgBodyDO esbMqMsgBodyDO, int limit) {
        // This always asks for the first page with limit as the page size, so at most limit rows
        // come back.
        PageHelper.startPage(1, limit, false);

        return dao.list(esbMqMsgBodyDO);
    }
}
