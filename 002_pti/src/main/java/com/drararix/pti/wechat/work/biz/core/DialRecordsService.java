/*
 * Records dial attempts between a caller and a callee user within a suite and customer corp.
 * save() creates each record without a result, and updaeCode later writes the result code and
 * message onto that same object. The list and find methods query by example, so a caller can look
 * records up by result code or by date.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.DialRecordsDao;
import com.drararix.pti.wechat.work.dal.model.DialRecordsDO;

import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class DialRecordsService extends BaseService<DialRecordsDao, DialRecordsDO> {

    private static final Logger log = LoggerFactory.getLogger(DialRecordsService.class);

    @Autowired
    private DialRecordsDao dialRecordsDao;

    /**
     * The result code is left unset here. The caller is expected to pass the returned object to
     * updaeCode once the outcome is known.
     */
    public DialRecordsDO save(String suiteId, String corpId, String callerUserId,String calleeUserId, String corpName,String calleeName) {
        DialRecordsDO dialRecordsDO = new DialRecordsDO();
        dialRecordsDO.setCid(0L);
        dialRecordsDO.setSuiteId(suiteId);
        dialRecordsDO.setCustomerCorpId(corpId);
        dialRecordsDO.setCallerUserId(callerUserId);
        dialRecordsDO.setCalleeUserId(calleeUserId);
        dialRecordsDO.setCustomerCorpName(corpName);
        dialRecordsDO.setCustomerName(calleeName);
        return super.create(dialRecordsDO);
    }

    /**
     * Changes the given object in place and then persists it, so the caller's instance holds the
     * new code and message.
     */
    public void updaeCode(DialRecordsDO dialRecordsDO,int code,String message){
        dialRecordsDO.setCode(code);
        dialRecordsDO.setMessage(message);
        super.update(dialRecordsDO);
    }

    /**
     * Returns the caller's records with exactly this code, scoped to cid 0.
     */
    public List<DialRecordsDO> dialRecordsList(String suiteId,String userId,int code){
        DialRecordsDO dialRecordsDO = new DialRecordsDO();
        dialRecordsDO.setCid(0L);
        dialRecordsDO.setSuiteId(suiteId);
        dialRecordsDO.setCallerUserId(userId);
        dialRecordsDO.setCode(code);
        return dialRecordsDao.list(dialRecordsDO);
    }

    /**
     * Fixes the code at 0 and passes the date string through gmtCreateLike, so only code-0 records
     * for that caller and callee are returned.
     */
    public List<DialRecordsDO> dialRecordsList(String suiteId,String userId,String calleeUserId,String date){
        DialRecordsDO dialRecordsDO = new DialRecordsDO();
        dialRecordsDO.setCid(0L);
        dialRecordsDO.setSuiteId(suiteId);
        dialRecordsDO.setCallerUserId(userId);
        dialRecordsDO.setCalleeUserId(calleeUserId);
        dialRecordsDO.setCode(0);
        dialRecordsDO.setGmtCreateLike(date);
        return dialRecordsDao.list(dialRecordsDO);
    }

    /**
     * Unlike the list methods, this one does not set cid. It matches on the five given fields and
     * returns the first match, or null when there is none.
     */
    public DialRecordsDO findBySuiteIdAndCallerUserIdAndCalleeUserIdAndCodeAndGmtCreate(String suiteId, String callerUserId,String calleeUserId,Integer code,LocalDateTime gmtCreate){
        DialRecordsDO dialRecordsDO = new DialRecordsDO();
        dialRecordsDO.setSuiteId(suiteId);
        dialRecordsDO.setCallerUserId(callerUserId);
        dialRecordsDO.setCalleeUserId(calleeUserId);
        dialRecordsDO.setCode(code);
        dialRecordsDO.setGmtCreate(gmtCreate);
        List<DialRecordsDO> list = dialRecordsDao.list(dialRecordsDO);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Uses the same probe as the single-result lookup but returns every match.
     */
    public List<DialRecordsDO> findAllBySuiteIdAndCallerUserIdAndCalleeUserIdAndCodeAndGmtCreate(String suiteId, String callerUserId,String calleeUserId,Integer code,LocalDateTime gmtCreate){
        DialRecordsDO dialRecordsDO = new DialRecordsDO();
        dialRecordsDO.setSuiteId(suiteId);
        dialRecordsDO.setCallerUserId(callerUserId);
        dialRecordsDO.setCalleeUserId(calleeUserId);
        dialRecordsDO.setCode(code);
        dialRecordsDO.setGmtCreate(gmtCreate);
        return dialRecordsDao.list(dialRecordsDO);
    }

}
