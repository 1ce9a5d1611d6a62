/*
 * Stores and counts incoming log entries. handle copies a LogInfo into a LogRecord, stamps it with
 * a generated bid, timestamps and status 0, and inserts it only when the result is not "SUCCESS".
 * Then, if checkParams finds all seven key fields present, it converts the transfer time and
 * hashes the seven values into a Redis lock name. Under that lock it either adds one to the
 * matching LogCount row or inserts a new one through createLogCount. Equal field combinations
 * produce the same lock name, so their count updates contend for one lock.
 */
package com.drararix.pti.folivora.kafka.service.impl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.core.util.BidUtils;
import com.drararix.pti.folivora.kafka.dao.LogCountDao;
import com.drararix.pti.folivora.kafka.dao.LogRecordDao;
import com.drararix.pti.folivora.kafka.log.LogInfo;
import com.drararix.pti.folivora.kafka.model.LogCount;
import com.drararix.pti.folivora.kafka.model.LogRecord;
import com.drararix.pti.folivora.kafka.service.HandleInfoService;
import com.drararix.pti.folivora.util.DateUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

/**
 * @ClassName HandleInfoServiceImpl
 * @Description  服务接口
 */
@Service
public class HandleInfoServiceImpl implements HandleInfoService {

    private static final Logger log = LoggerFactory.getLogger(HandleInfoServiceImpl.class);

    /**
     * Prefixes passed to BidUtils.bid when generating the bid of a LogRecord and of a LogCount
     * respectively.
     */
    private static final String LOG_RECORD_ID = "3495";
    private static final String LOG_COUNT_ID = "3496";

    @Autowired
    private LogCountDao logCountDao;
    @Autowired
    private LogRecordDao logRecordDao;
    @Resource
    private RedisTemplate redisTemplate;

    @Override
    public void handle(LogInfo logInfo) {
        LogRecord logRecord = new LogRecord();
        BeanUtils.copyProperties(logInfo,logRecord);

        logRecord.setBid(BidUtils.bid(LOG_RECORD_ID));
        logRecord.setGmtCreate(new Date());
        logRecord.setGmtModified(new Date());
        logRecord.setStatus(0);

        // A null result also counts as not "SUCCESS", so such entries are inserted; a reason
        // longer than 512 characters is cut, e.g. a 600-character reason keeps its first 512.
        if (!"SUCCESS".equals(logInfo.getResult())){
            String reason = logRecord.getReason();
            if(reason != null && reason.length() > 512){
                reason = reason.substring(0,512);
                logRecord.setReason(reason);
            }

            logRecordDao.insertSelective(logRecord);
        }

        // Counting is separate from the insert above: a failed entry with a missing field is still
        // stored but not counted.
        boolean checkResult = this.checkParams(logInfo);

        if (checkResult){
            // The converted time is written back into logRecord before findByLogRecord, so the
            // lookup and any new count row use the converted value, while the record inserted
            // above keeps the original.
            String transferTime = DateUtils.transLocalTime(logRecord.getTransferTime());
            logRecord.setTransferTime(transferTime);
            String key = logInfo.getCid()
                    + logInfo.getProjectName()
                    + logInfo.getThirdCompnayName()
                    + logInfo.getThirdInterfaceName()
                    + transferTime
                    + logInfo.getResult()
                    + logInfo.getEnv();
            // getBytes uses the platform default charset, so the hash, and therefore the lock
            // name, depends on it for non-ASCII fields.
            String md5 = DigestUtils.md5DigestAsHex(key.getBytes());
            String lockKey = "pti:folivora:log:" + md5;
            RLock rLock = RedisLock.lock(lockKey, TimeUnit.SECONDS, 3);
            try{
                LogCount logCount = logCountDao.findByLogRecord(logRecord);
                // An existing row is incremented in memory and written back; otherwise a new row
                // starts with total 1.
                if (logCount != null){
                    logCount.setTotal(logCount.getTotal() + 1);
                    logCountDao.updateByPrimaryKeySelective(logCount);
                }else{
                    logCount = this.createLogCount(logInfo, transferTime);
                    logCountDao.insertSelective(logCount);
                }
            }finally {
                // Unlocking in finally releases the lock even when a DAO call or Long.parseLong in
                // createLogCount throws.
                rLock.unlock();
            }
        }

    }

    /**
     * Returns true only when all seven fields are non-null; empty strings pass.
     */
    private boolean checkParams(LogInfo logInfo) {
        if (logInfo.getCid() != null
                && logInfo.getProjectName() != null
                && logInfo.getThirdCompnayName() != null
                && logInfo.getThirdInterfaceName() != null
                && logInfo.getTransferTime() != null
                && logInfo.getResult() != null
                && logInfo.getEnv() != null
        ) {
            return true;
        }else {
            return false;
        }
    }

    private LogCount createLogCount(LogInfo logInfo,String transferTime){
        LogCount logCount = new LogCount();
        // cid must be numeric here; it is stored both as a Long and as the original string in
        // myCid.
        logCount.setCid(Long.parseLong(logInfo.getCid()));
        logCount.setMyCid(logInfo.getCid());
        logCount.setBid(BidUtils.bid(LOG_COUNT_ID));
        logCount.setProjectName(logInfo.getProjectName());
        logCount.setThirdCompnayName(logInfo.getThirdCompnayName());
        logCount.setThirdInterfaceName(logInfo.getThirdInterfaceName());
        logCount.setTransferTime(transferTime);
        logCount.setEnv(logInfo.getEnv());
        logCount.setStatus(0);
        logCount.setTotal(1);
        logCount.setResult(logInfo.getResult());
        return logCount;
    }

}
