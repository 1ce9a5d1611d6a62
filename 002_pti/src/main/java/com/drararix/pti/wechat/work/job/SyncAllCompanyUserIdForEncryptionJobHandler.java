/*
 * Goes through every stored encryption-userid record. For each company with an installed
 * application for encryption, it builds the relation between its own employees and WeChat Work
 * employees through handleUserIdForEncryptionByLocalDate, keyed by cid and corpId.
 */
package com.drararix.pti.wechat.work.job;

import cn.hutool.core.util.IdUtil;

import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.SyncEncryptionUseridService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncIntermediateRelationshipService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.SyncEncryptionUseridDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("syncAllCompanyUserIdForEncryptionJobHandler")
@Component
public class SyncAllCompanyUserIdForEncryptionJobHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(SyncAllCompanyUserIdForEncryptionJobHandler.class);

    @Autowired
    private SyncEncryptionUseridService syncEncryptionUseridService;
    @Autowired
    private SyncIntermediateRelationshipService syncIntermediateRelationshipService;
    @Autowired
    private JobRemindService jobRemindService;
    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Override
    public ReturnT<String> execute(String param){
        // One trace id is generated per run, so the logs for all companies in the run share it.
        MDC.put("traceId", IdUtil.objectId());

        List<SyncEncryptionUseridDO> list = syncEncryptionUseridService.findAll();
        boolean failed = false;
        for (final SyncEncryptionUseridDO syncEncryptionUserid : list) {
            try {
                ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledApplicationForEncryption(syncEncryptionUserid.getCid());
                // Companies without an installed application for encryption are skipped without a
                // reminder and do not make the run fail.
                if(applicationInstallDO != null){
                    syncIntermediateRelationshipService.handleUserIdForEncryptionByLocalDate(syncEncryptionUserid.getCid(),syncEncryptionUserid.getCorpId());
                }
            } catch (final Exception e) {
                jobRemindService.woquAppNoticeRemindSend(
                        syncEncryptionUserid.getCid(),
                        "创建" + syncEncryptionUserid.getCompanyName()+ "喔趣员工和企微员工中间关系, 用于企微登录",
                        15 * 60,
                        e.getMessage(),
                        param);
                // Each failure sends a reminder; the run goes on with the remaining companies
                // and reports failure at the end.
                failed = true;
            }
        }
        // FAIL is returned if at least one company threw, even though every company was still
        // attempted.
        return failed ? ReturnT.FAIL : ReturnT.SUCCESS;
    }
}
