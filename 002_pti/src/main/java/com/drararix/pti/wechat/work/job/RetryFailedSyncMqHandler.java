/*
 * Re-consumes stored contact-sync MQ messages whose processing failed and replays each one as an
 * employee or department sync. The run holds a Redis lock on a fixed key. For each record it first
 * raises the retry count, then rebuilds the SharedDataMqRequest from the stored JSON, checks that
 * the contacts application is installed and that no full sync is running, and dispatches on the
 * message tag. Skips and errors are stored on the retry record. If the lock is not acquired,
 * nothing is replayed, and the job still returns SUCCESS.
 */
package com.drararix.pti.wechat.work.job;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.SyncRetryService;
import com.drararix.pti.wechat.work.biz.core.sync.OptimizeSyncCorpService;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.SyncRetryDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@JobHandler("retryFailedSyncMqHandler")
@Deprecated
public class RetryFailedSyncMqHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(RetryFailedSyncMqHandler.class);

    @Value("${sync.mq.retry.times:3}")
    private int retryTimes;
    @Autowired
    private SyncRetryService syncRetryService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private SyncLogService syncLogService;
    @Autowired
    private OptimizeSyncCorpService syncCorpService;
    @Autowired
    private JobRemindService jobRemindService;

    @Override
    public ReturnT<String> execute(String param) {
        Long inputCid = StringUtils.isNotBlank(param) ? Long.parseLong(param) : null;

        long start = System.currentTimeMillis();
        // Records are fetched before the lock is taken, so an empty result returns without
        // touching Redis.
        List<SyncRetryDO> failedList = syncRetryService.getFailedList(inputCid, retryTimes);
        if (CollectionUtils.isEmpty(failedList)) {
            XxlJobLogger.log("没有需要重试的记录, 执行结束!");
            return SUCCESS;
        }

        String lockKey = "pti-wechat-work:lock:retryFailedSyncMq";
        boolean tryLock = RedisLock.tryLock(lockKey, 1, 3600);
        // The lock is taken once for the whole batch and released in the finally block, even when
        // a record throws past its own catch.
        if (tryLock) {
            try {
                failedList.forEach(e -> {
                    try {
                        // The attempt is counted first, so the early returns and the exceptions
                        // below still consume one retry.
                        syncRetryService.increaseRetryTimes(e.getCid(), e.getBid());

                        MDC.put("log_summary_save", "false");
                        // The log context is tagged with the current record's bid; each record
                        // overwrites the value left by the previous one.
                        MDC.put("log_sync_retry_bid", e.getBid());

                        SharedDataMqRequest request = JSONObject.parseObject(e.getMsgObject(),
                                SharedDataMqRequest.class);
                        // Lookups use the cid inside the message, while every failure update is
                        // keyed by the retry record's own cid and bid.
                        Long cid = request.getParamCid();
                        String tag = e.getMsgTag();

                        ApplicationInstallDO application = applicationInstallService.findInstalledContactApplication(cid);
                        if (application == null) {
                            updateFailedMsg(e.getCid(), e.getBid(), "公司未安装通讯录应用");
                            return;
                        }

                        SyncStateEnum syncState = syncLogService.findSyncState(cid);
                        // A running full sync makes this incremental message wait. The reason is
                        // recorded, and the attempt still counts toward the limit.
                        if (syncState == SyncStateEnum.SYNCING) {
                            updateFailedMsg(e.getCid(), e.getBid(), "公司正在同步中，此次增量同步暂不执行");
                            return;
                        }

                        // Tags other than DDEMP and DDORG are neither synced nor marked with a
                        // failure message.
                        if ("DDEMP".equals(tag)) {
                            syncCorpService.syncOneEmp(application.getSuitId(), application.getCorpId(), request);
                        } else if ("DDORG".equals(tag)) {
                            syncCorpService.syncOneDepartment(application.getSuitId(), application.getCorpId(), request);
                        }
                    } catch (Exception exception) {
                        log.error("重试消费喔趣mq同步通讯录失败：{}", ExceptionUtils.getStackTrace(exception));
                        // WeChat errors are stored through updateIsSuccess with the platform error
                        // code. Other errors store the traceId and at most the first 200
                        // characters of the message.
                        if (exception instanceof WxErrorException) {
                            WxErrorException wxErrorException = (WxErrorException) exception;
                            syncRetryService.updateIsSuccess(e.getCid(), e.getBid(), "企业微信错误码：" + wxErrorException.getError().getErrorCode());
                        } else {
                            updateFailedMsg(e.getCid(), e.getBid(), String.format("traceId=%s;exception=%s", MDC.get("traceId"), StringUtils.substring(exception.getMessage(), 0, 200)));
                        }
                        XxlJobLogger.log(exception);
                    }
                });
            } finally {
                RedisLock.unlock(lockKey);
            }
        } else {
            XxlJobLogger.log("获取同步锁失败, key=" + lockKey);
            log.error("获取同步锁失败, key={}", lockKey);
        }
        // The elapsed time covers fetching, locking and replaying, and it is logged even when the
        // lock was not acquired.
        XxlJobLogger.log("重试消费喔趣mq同步通讯录结束: 消耗时间毫秒数" + (System.currentTimeMillis() - start));
        return SUCCESS;
    }

    /**
     * A selective update keyed by cid and bid changes only the failure message of the retry
     * record.
     */
    private void updateFailedMsg(Long cid, String bid, String failedMsg) {
        SyncRetryDO entity = new SyncRetryDO();
        entity.setCid(cid);
        entity.setBid(bid);
        entity.setFailedMsg(failedMsg);
        syncRetryService.doUpdateSelective(entity);
    }
}
