/*
 * Syncs hardware punch-clock check-in data in one of two modes. With a blank parameter it takes
 * every company returned by WxPunchMachineConfigService.findByAutoSyncAttLog and syncs each with
 * no date range. Otherwise the JSON parameter names one company and an optional yyyy-MM-dd range.
 * syncHardwareCheckInData resolves corpId and suiteId from the company's installed application,
 * preferring the contact application. It then requires a matching auto-sync dev config and calls
 * SyncHardwareCheckInDataService with the parsed dates or nulls. Errors in single-company mode, or
 * while loading the list, trigger a reminder and FAIL.
 */
package com.drararix.pti.wechat.work.job.checkin;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.time.utils.CollectionUtil;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.biz.bo.SyncWxCheckInDataRequestBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.SyncHardwareCheckService;
import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.WxPunchMachineConfigService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncHardwareCheckInDataService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.SyncHardwareCheckDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.dal.model.WxPunchMachineConfigDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler("syncWxHardwarePunchClockJobHandler")
public class SyncWxHardwarePunchClockJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncWxHardwarePunchClockJobHandler.class);
    @Autowired
    private SyncHardwareCheckInDataService syncHardwareCheckInDataService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private JobRemindService jobRemindService;
    @Autowired
    private SyncHardwareCheckService syncHardwareCheckService;
    @Autowired
    private WxDevConfigService wxDevConfigService;
    @Autowired
    private WxPunchMachineConfigService wxPunchMachineConfigService;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        MDC.put("traceId", IdUtil.objectId());
        try {
            // Here a blank parameter is not an error, unlike in the other check-in jobs; it
            // selects batch mode.
            if (StringUtils.isBlank(param)) {
                // every company whose punch-machine config (saved through WxHardwarePunchClockApi) is ON
                List<WxPunchMachineConfigDO> list = wxPunchMachineConfigService.findByAutoSyncAttLog();
                // With no configured companies the job logs and still returns SUCCESS.
                if (CollectionUtil.isEmpty(list)) {
                    log.error("同步企业微信的原生审批表单到唔趣没有配置公司无需同步");
                } else {
                    // Each company is synced in its own try, so one company that throws is logged
                    // and the rest are still synced.
                    for (WxPunchMachineConfigDO syncHardwareCheck : list) {
                        try {
                            // Passing null bounds leads to the service being called with null
                            // dates in syncHardwareCheckInData.
                            syncHardwareCheckInData(syncHardwareCheck.getCid(),null,null);
                        } catch (Exception e) {
                            log.error(syncHardwareCheck.getCid() + "同步硬件打卡数据失败", e);
                        }
                    }
                }
            } else {
                SyncWxCheckInDataRequestBO requestBO = (SyncWxCheckInDataRequestBO) GsonUtil.fromJson(param, SyncWxCheckInDataRequestBO.class);
                // In single-company mode nothing catches around this call, so any exception goes
                // to the reminder below.
                syncHardwareCheckInData(requestBO.getCid(),requestBO.getStartTime(),requestBO.getEndTime());
            }
            return ReturnT.SUCCESS;
        } catch (Exception e) {
            // The reminder carries the raw parameter, which is null or blank in batch mode.
            jobRemindService.woquAppNoticeRemindSend(null, "同步企业微信的原生审批表单到唔趣", 900, e.getMessage(), param);
            return ReturnT.FAIL;
        }

    }

    private void syncHardwareCheckInData(Long cid,String startTime,String endTime) throws WxErrorException {
        // Both install records are fetched. The contact application wins when present, and the
        // normal application is used only as a fallback.
        ApplicationInstallDO applicationInstallContact = applicationInstallService.findInstalledContactApplication(cid);
        ApplicationInstallDO applicationInstallNormal = applicationInstallService.findInstalledNormalApplication(cid);
        // With neither application installed the method logs and returns without throwing, so a
        // single-company run still reports SUCCESS.
        if (applicationInstallContact == null && applicationInstallNormal == null) {
            log.error(cid + "未查到安装记录，操作不予执行");
            return;
        }
        String corpId = null;
        String suiteId = null;
        if (applicationInstallContact != null) {
            corpId = applicationInstallContact.getCorpId();
            suiteId = applicationInstallContact.getSuitId();
        } else {
            corpId = applicationInstallNormal.getCorpId();
            suiteId = applicationInstallNormal.getSuitId();
        }
        // The corpId from the install record narrows the config lookup. A null result throws
        // BizException, which in batch mode is only logged for that company.
        WxDevConfigDO wxDevConfigDO = wxDevConfigService.findAutoSyncAttLogConfigByCid(cid, corpId);
        if (wxDevConfigDO == null) {
            throw new BizException("未配置打卡应用的secret");
        }
        // Dates are used only when both are non-empty. If only one is supplied, both are dropped
        // and nulls are passed. Values must be exactly yyyy-MM-dd; a value with a time part, like
        // the yyyy-MM-dd HH:mm:ss strings other jobs use, throws DateTimeParseException.
        if(StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)){
            LocalDate startDate = LocalDate.parse(startTime, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            LocalDate endDate = LocalDate.parse(endTime, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            syncHardwareCheckInDataService.syncHardwareCheckInDataByTime(cid,suiteId,corpId,startDate,endDate);
        } else {
            syncHardwareCheckInDataService.syncHardwareCheckInDataByTime(cid,suiteId,corpId,null,null);
        }
    }

}
