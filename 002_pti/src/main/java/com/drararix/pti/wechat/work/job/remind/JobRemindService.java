/*
 * Sends failure alerts for scheduled jobs to the recipients that WxJobRemindMailService lists for
 * a company id. Two paths turn the alert into a short app notice sent through NoticeApi, and one
 * of them suppresses repeats per company and user through a Spring cache. A third path sends the
 * details as an email through EmailUtils. The lookup and sending steps catch and log their own
 * exceptions, so a failure there does not reach the calling job.
 */
package com.drararix.pti.wechat.work.job.remind;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.wechat.work.biz.core.WxJobRemindMailService;
import com.drararix.pti.wechat.work.dal.model.WxJobRemindMailDO;
import com.drararix.pti.wechat.work.utils.EmailUtils;
import com.drararix.shared.message.api.client.NoticeApi;
import com.drararix.shared.message.api.cons.ActionTypeEnum;
import com.drararix.shared.message.api.pojo.NoticeAppItem;
import com.drararix.shared.message.api.request.SaveAndSendNoticeRequest;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 任务提醒服务
 *
 */
@Service
public class JobRemindService {

    private static final Logger log = LoggerFactory.getLogger(JobRemindService.class);

    @Autowired
    private WxJobRemindMailService wxJobRemindMailService;
    @Autowired
    private NoticeApi noticeApi;

    /**
     * Supplies the pti:job_remind_time cache that marks who has already been alerted. How long a
     * mark lasts depends on that cache's own configuration.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * 缓存有效期内, 相同的cid, userId, 只提醒一次。
     */
    @Async
    public void woquAppNoticeRemindSendByUserId(Long cid, String subject, Integer code, String msg, String request, String userId) {
        Cache cache = cacheManager.getCache("pti:job_remind_time");
        // The key is the string concatenation of cid and userId, so cid 7 with userId "u1" gives
        // "7u1" and a null cid gives "nullu1". Any non-null stored value counts as already
        // reminded.
        if (cache.get(cid + userId) != null && cache.get(cid + userId).get() != null) {
            log.error("woquAppNoticeRemindSendByUserId--缓存：" + cid + userId);
            log.error("woquAppNoticeRemindSendByUserId--缓存-值：" + cache.get(cid + userId).get());
            return;
        } else {
            woquAppNoticeRemindSendByUserIdImpl(cid, subject, code, msg, request, userId);
            // The mark is written after the send attempt whether or not the attempt succeeded,
            // because the Impl method swallows its own errors.
            cache.put(cid + userId, true);
        }
    }

    /**
     * 任务提醒: 发送应用消息
     */
    private void woquAppNoticeRemindSendByUserIdImpl(Long cid, String subject, Integer code, String msg, String request, String userId) {
        try {
            List<WxJobRemindMailDO> list = wxJobRemindMailService.findByCid(cid);
            // If no recipients are configured for this cid, no alert is sent at all.
            if (Argument.isEmpty(list)) {
                return;
            }
            // The array has one slot per recipient row. A toAddress that is empty or not all
            // digits leaves its slot null, so rows "101" and "abc" give uids [101, null].
            Long[] uids = new Long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (StringUtils.isNotEmpty(list.get(i).getToAddress()) && StringUtils.isNumeric(list.get(i).getToAddress())) {
                    uids[i] = Long.parseLong(list.get(i).getToAddress());
                }
            }
            // traceId is read from the MDC of whichever thread runs this method.
            String content = String.format("job失败: code=%d, msg=%s, traceId=%s, request=%s", code, msg, MDC.get("traceId"), request);
            sendAppMessage(subject, content, uids);
        } catch (Exception e) {
            log.error("MailRemindService-woquAppNoticeRemindSendByUserId:" + e.getLocalizedMessage());
            XxlJobLogger.log(e);
        }
    }

    /**
     * 任务提醒: 异步发送应用消息
     */
    @Async
    public void woquAppNoticeRemindSend(Long cid, String subject, Integer code, String msg, String request) {
        // Unlike the by-user variant, this path has no cache check, so every call attempts a send.
        woquAppNoticeRemindSendImpl(cid, subject, code, msg, request);
    }

    /**
     * 任务提醒: 发送应用消息
     */
    private void woquAppNoticeRemindSendImpl(Long cid, String subject, Integer code, String msg, String request) {
        try {
            List<WxJobRemindMailDO> list = wxJobRemindMailService.findByCid(cid);
            if (Argument.isEmpty(list)) {
                return;
            }
            Long[] uids = new Long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (StringUtils.isNotEmpty(list.get(i).getToAddress()) && StringUtils.isNumeric(list.get(i).getToAddress())) {
                    uids[i] = Long.parseLong(list.get(i).getToAddress());
                }
            }
            String content = String.format("job失败: code=%d, msg=%s, traceId=%s, request=%s", code, msg, MDC.get("traceId"), request);
            sendAppMessage(subject, content, uids);
        } catch (Exception e) {
            log.error("MailRemindService-woquAppNoticeRemindSend:" + e.getLocalizedMessage());
            XxlJobLogger.log(e);
        }
    }

    /**
     * 任务提醒: 发送邮件
     */
    public void mailRemindSend(Long cid, String subject, Integer code, String msg, String request) {
        try {
            List<WxJobRemindMailDO> list = wxJobRemindMailService.findByCid(cid);
            if (Argument.isEmpty(list)) {
                return;
            }
            // Every stored toAddress becomes an email recipient, without the numeric filter that
            // the app-notice paths apply.
            List<String> toAddressList = list.stream().map(WxJobRemindMailDO::getToAddress).collect(Collectors.toList());
            String[] toAddress = toAddressList.toArray(new String[toAddressList.size()]);
            // This method is not @Async, so the email is sent on the caller's thread.
            EmailUtils.sendEmail(subject, String.format("登录失败: code=%d, msg=%s, traceId=%s, request=%s", code, msg, MDC.get("traceId"), request), toAddress);
        } catch (Exception e) {
            log.error("MailRemindService-mailRemindSend:" + e.getLocalizedMessage());
            XxlJobLogger.log(e);
        }
    }

    private void sendAppMessage(String title, String content, Long[] uids) {
        SaveAndSendNoticeRequest saveAndSendNoticeRequest = new SaveAndSendNoticeRequest();
        // The notice is always saved under this fixed cid, not the cid of the failing job.
        // Recipients are chosen only by uids.
        saveAndSendNoticeRequest.setCid(60000128L);
        saveAndSendNoticeRequest.setUids(uids);
        NoticeAppItem noticeAppItem = new NoticeAppItem();
        // Titles keep their first 38 characters and content its first 230, so a 250-character body
        // keeps characters 0 through 229.
        if (title.length() > 38) {
            title = title.substring(0, 38);
        }
        noticeAppItem.setTitle(title);
        if (content.length() > 230) {
            content = content.substring(0, 230);
        }
        noticeAppItem.setContent(content);
        noticeAppItem.setNoticeType("custom");
        noticeAppItem.setActionType(ActionTypeEnum.WEB_VIEW);
        saveAndSendNoticeRequest.setNoticeAppItem(noticeAppItem);
        // A NoticeApi failure is only logged, so callers cannot tell whether the notice was
        // delivered.
        try {
            noticeApi.saveAndSendNotice(saveAndSendNoticeRequest);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
    }

}
