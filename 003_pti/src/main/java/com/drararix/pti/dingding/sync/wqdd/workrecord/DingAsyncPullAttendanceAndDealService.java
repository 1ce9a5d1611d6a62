/*
 * Runs the sign-in and follow-up handling for one employee's attendance request once for each
 * linked company record that matches the request's cid and has valid set to 0. The records are
 * fetched once, then passed one at a time to the sign-in service together with the same employee
 * and request. A failure for one company is logged and saved as an error sync log entry, and the
 * loop then goes on to the next company. Because every exception is caught here, the method itself
 * never throws for a company that fails.
 */
package com.drararix.pti.dingding.sync.wqdd.workrecord;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.biz.core.CorpSyncLogService;
import com.drararix.pti.dingding.biz.core.LinkCompanyService;
import com.drararix.pti.dingding.biz.facade.wanquan.AsyncSignInService;
import com.drararix.pti.dingding.cons.SyncLogEnum;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.exp.DingException;

import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.annotation.Resource;

import net.logstash.logback.encoder.org.apache.commons.lang3.exception.ExceptionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DingAsyncPullAttendanceAndDealService {

    private static final Logger log = LoggerFactory.getLogger(DingAsyncPullAttendanceAndDealService.class);

    @Resource
    private LinkCompanyService linkCompanyService;
    @Autowired
    private AsyncSignInService asyncSignInService;
    @Autowired
    private CorpSyncLogService corpSyncLogService;


    /**
     * 同步签到及其后续流程
     *
     * @param wqEmpDTO
     * @param attendanceListRecordReq
     */
    public void syncAttendanceAndDeal(WqEmpDTO wqEmpDTO, AttendanceListRecordReq attendanceListRecordReq) {
        // The filter sets only the request's cid and valid = 0. Every record the list call returns
        // is processed, and an empty list means nothing happens.
        LinkCompanyDO selectDO = new LinkCompanyDO();
        selectDO.setValid(0);
        selectDO.setCid(attendanceListRecordReq.getCid());
        List<LinkCompanyDO> linkCompanyDOList = linkCompanyService.list(selectDO);
        log.error("shenyi.syncAttendanceAndDeal selectDO:{},linkCompanyDOList:{}", JsonUtil.toJson(selectDO), JsonUtil.toJson(linkCompanyDOList));
        for (LinkCompanyDO linkCompany : linkCompanyDOList) {
            // Each company gets its own try block, so one company's failure is recorded without
            // skipping the companies after it.
            try {
                log.error("############## shenyi.syncAttendanceAndDeal 开始处理公司：{}", JsonUtil.toJson(linkCompany));
                asyncSignInService.signInAttendanceRecord(linkCompany, wqEmpDTO, attendanceListRecordReq);
                log.error("############## shenyi.syncAttendanceAndDeal 结束处理公司：{}", JsonUtil.toJson(linkCompany));
            } catch (InterruptedException e) {
                // An interrupt is saved with the ERROR category, the same category as the
                // catch-all below.
                log.error("DingSignin---signin---InterruptedException:{}", ExceptionUtils.getStackTrace(e));
                corpSyncLogService.saveError(attendanceListRecordReq, wqEmpDTO, SyncLogEnum.ERROR, e);
            } catch (DingException e) {
                // DingException and ExecutionException are both saved as DINGDING_ERROR; every
                // other failure is saved as ERROR.
                log.error("DingSignin---signin---DingException:{}", ExceptionUtils.getStackTrace(e));
                corpSyncLogService.saveError(attendanceListRecordReq, wqEmpDTO, SyncLogEnum.DINGDING_ERROR, e);
            } catch (ExecutionException e) {
                log.error("DingSignin---signin---ExecutionException:{}", ExceptionUtils.getStackTrace(e));
                corpSyncLogService.saveError(attendanceListRecordReq, wqEmpDTO, SyncLogEnum.DINGDING_ERROR, e);
            } catch (Exception e) {
                log.error("DingSignin---signin---Exception:{}", ExceptionUtils.getStackTrace(e));
                corpSyncLogService.saveError(attendanceListRecordReq, wqEmpDTO, SyncLogEnum.ERROR, e);
            }
        }
    }
}
