/*
 * Service over the MQ message execution record table, the counterpart of EsbMqMsgBodyService for
 * record rows. It offers lookups for retry and by creation time (some paged), a status update in
 * its own transaction, table creation and archiving. moveMqDataToHistory copies records and, when
 * there are any, their bodies into named history tables and deletes them from the source tables,
 * all within one transaction.
 */
package com.drararix.pti.dahuaproperty.esb.mq.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.core.db.annotation.DS;
import com.drararix.core.pagehelper.PageHelper;
import com.drararix.pti.dahuaproperty.esb.mq.dal.dao.EsbMqMsgRecordDao;
import com.drararix.pti.dahuaproperty.esb.mq.dal.model.EsbMqMsgBodyDO;
import com.drararix.pti.dahuaproperty.esb.mq.dal.model.EsbMqMsgRecordDO;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * MQ消息执行记录表(MqMsgRecord)表服务
 *
 */
@Service
@DS("pickup")
public class EsbMqMsgRecordService extends BaseService<EsbMqMsgRecordDao, EsbMqMsgRecordDO> {

    private static final Logger log = LoggerFactory.getLogger(EsbMqMsgRecordService.class);

    @Autowired
    private EsbMqMsgBodyService esbMqMsgBodyService;

    public List<EsbMqMsgRecordDO> queryRetryMqRecord(EsbMqMsgRecordDO queryMqMsgRecord) {
        return dao.queryRetryMqRecord(queryMqMsgRecord);
    }
    public EsbMqMsgRecordDO findOne(EsbMqMsgRecordDO queryRecordDO) {
        return dao.findOne(queryRecordDO);
    }
    public int queryRetryMqRecordCount(EsbMqMsgRecordDO queryMqMsgRecordDO) {
        return dao.queryRetryMqRecordCount(queryMqMsgRecordDO);
    }

    /**
     * 更新消息执行记录表（新事务）
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public void updateMsgRecordOpenNewTransaction(EsbMqMsgRecordDO updateMqMsgRecordDO) {
        // REQUIRES_NEW suspends any caller transaction, so this update commits or rolls back on
        // its own even if the caller later fails. Like any Spring transaction annotation, it only
        // takes effect when called through the bean, not from inside this class.
        super.updateSelective(updateMqMsgRecordDO);
    }

    /**
     * 创建MQ相关的表
     */
    public void createMqTable(){
        // If creating the record table throws, the body table is not attempted.
        dao.createMqTable();
        dao.createMqBodyTable();
    }

    public int queryBeforeThreeDayCount(String compareDate) {
        return dao.queryBeforeThreeDayCount(compareDate);
    }
    public List<EsbMqMsgRecordDO> queryBeforeThreeDay(String compareDate,int page,int pageSize){
        PageHelper.startPage(page,pageSize);
        return dao.queryBeforeThreeDay(compareDate);
    }

    public List<String> queryFailData(String compareDate, Long cid) {
        return dao.queryFailData(compareDate,cid);
    }

    /**
     * Unpaged variant taking a primitive cid; the overload below adds paging and takes a Long.
     */
    public List<EsbMqMsgRecordDO> queryByGmtCreate(long cid, LocalDateTime startTime, LocalDateTime endTime) {
        return dao.queryByGmtCreate(cid, startTime, endTime);
    }

    public List<EsbMqMsgRecordDO> queryByGmtCreateAndTag(long cid, String tag, LocalDateTime startTime, LocalDateTime endTime) {
        return dao.queryByGmtCreateAndTag(cid, tag, startTime, endTime);
    }

    public List<EsbMqMsgRecordDO> queryByGmtCreate(Long cid, LocalDateTime startTime, LocalDateTime endTime,
                                                   int page, int pageSize) {
        PageHelper.startPage(page, pageSize);

        return dao.queryByGmtCreate(cid, startTime, endTime);
    }

    public void insertBatch(List<EsbMqMsgRecordDO> recordDO, String newTableName) {
        // Copies into the history table only; unlike moveDataToHistory, it leaves the source rows
        // in place.
        dao.insertHistoryBatch(recordDO, newTableName);
    }

    /**
     * 数据转移 删除 原始表 到 历史表
     */
    public void moveDataToHistory(List<EsbMqMsgRecordDO> recordDO, String newTableName) {
        log.info("====== START 插入mq消息历史表 ======");
        // Insert comes before delete, so a failed copy leaves the source rows untouched; when
        // called from moveMqDataToHistory, both steps run inside that transaction.
        dao.insertHistoryBatch(recordDO, newTableName);
        log.info("====== END 插入mq消息历史表 ======");
        log.info("====== START 删除mq消息原始表 ======");
        dao.deleteTrueBatch(recordDO);
        log.info("====== END 删除mq消息原始表 ======");
    }

    /**
     * 按已有表结构创建新表
     */
    public void createTableByName(String newTableName, String tableName) {
        dao.createTableByName(newTableName, tableName);
    }

    /**
     * 数据转移 删除 原始表 到 历史表
     */
    @Transactional(rollbackFor = Exception.class)
    public void moveMqDataToHistory(List<EsbMqMsgRecordDO> recordDO, List<EsbMqMsgBodyDO> esbMqMsgBodyDO,
                                    String newTableName, String newBodyTableName) {
        // Records move first. With rollbackFor set to Exception, a failure here or in the body
        // move, checked or unchecked, rolls back both copies and deletes.
        moveDataToHistory(recordDO, newTableName);
        // An empty body list skips the body move, while the record move above runs even when
        // recordDO is empty; the body list must not be null.
        if (esbMqMsgBodyDO.size() > 0) {
            esbMqMsgBodyService.moveDataToHistory(esbMqMsgBodyDO, newBodyTableName);
        }
    }

    public void doRealDelete(LocalDateTime endTime) {
        // Deletes source rows by creation time with endTime as the cut-off, without copying them
        // to any history table.
        dao.doRealDeleteByGmtCreate(endTime);
    }


    public List<EsbMqMsgRecordDO> queryAll(EsbMqMsgRecordDO esbMqMsgRecordDO, int limit) {
        PageHelper.startPage(1, limit, false);

        return dao.list(esbMqMsgRecordDO);
    }
}
