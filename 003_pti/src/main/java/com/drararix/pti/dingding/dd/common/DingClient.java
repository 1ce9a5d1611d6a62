/*
 * Builds DingTalk API clients that retry. getDefaultDingTalkClient joins a base domain to the
 * request path and creates a new instance of the inner client subclass for that URL and link cid
 * on each call. The domain comes from the dingtalk.oapi.base-url property or its default. It is
 * replaced by the linked corporation's outer address when the request's cid matches the WANQUAN
 * entry and that address is not blank. Only the session-based execute, which the request-only
 * overload also reaches, adds retries, sleeps and MqLogUtils records.
 */
package com.drararix.pti.dingding.dd.common;

import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.DingTalkClient;
import com.taobao.api.ApiException;
import com.taobao.api.TaobaoRequest;
import com.taobao.api.TaobaoResponse;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.cons.CompanyEnum;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.util.MqLogUtils;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class DingClient {
    private static final Logger log = LoggerFactory.getLogger(DingClient.class);

    @Resource
    private ICompany company;

    @Resource
    private Environment environment;

    /**
     * 在钉钉默认客户端基础上增加重试
     */
    private class MyDefaultDingTalkClient extends DefaultDingTalkClient {

        /**
         * 最大尝试次数
         */
        private int maxRetryTimes = 5;

        /**
         * 默认(第一次)重试 休眠 毫秒
         */
        private int retrySleepMillis = 1000;

        /**
         * Both stay null when the one-argument constructor is used, and MqLogUtils then receives
         * nulls; serverUrl holds the full URL, path included.
         */
        private String linkCid;
        private String serverUrl;
        private final String SUCCESS_CODE = "0";

        /**
         * 需要重试的钉钉接口错误码
         */
        private List<String> rateLimitCodes = Arrays.asList("90002", "90018", "90006", "90019", "90014");


        public MyDefaultDingTalkClient(String serverUrl) {
            super(serverUrl);
        }

        public MyDefaultDingTalkClient(String linkCid, String serverUrl) {
            super(serverUrl);
            this.linkCid = linkCid;
            this.serverUrl = serverUrl;
        }

        @Override
        public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException {
            // The loop repeats after an ApiException (until retryTimes exceeds maxRetryTimes), or while
            // the last returned error code is in rateLimitCodes and
            // rateLimitRetryTimes is at most maxRetryTimes. With maxRetryTimes 5 that is up to six
            // calls, and the sixth response is returned as is.
            T taobaoResponse = null;
            int retryTimes = 0;
            // Counts every response that comes back, whether or not it carries a rate-limit code,
            // and is not reset during the call, so it caps the number of rate-limit repeats for
            // the whole call.
            int rateLimitRetryTimes = 0;
            String errorCode = SUCCESS_CODE;
            boolean apiFailed = false;
            do {
                try {
                    taobaoResponse = super.execute(request, session);
                    // Clearing the flag matters after an earlier exception, because otherwise the
                    // loop would repeat even though this call returned.
                    apiFailed = false;

                    // From the second returned response on, the thread waits one fixed second
                    // after the call, before the loop condition is checked.
                    if ((rateLimitRetryTimes += 1) > 1) {
                        log.warn("当前请求触发限流重试request:{}", JsonUtil.toJson(request));
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            log.error("调用钉钉接口线程等待异常InterruptedException:{}", ExceptionUtils.getStackTrace(e));
                        }
                    }
                    errorCode = taobaoResponse.getErrorCode();
                    if (!SUCCESS_CODE.equals(errorCode) && rateLimitRetryTimes >= maxRetryTimes) {
                        log.warn("钉钉限流达到重试上限5次request:{}", JsonUtil.toJson(request));
                    }
                    // Recorded as SUCCESS for every returned response, including one whose error
                    // code is not 0.
                    MqLogUtils.info(linkCid, serverUrl, "SUCCESS", "");
                } catch (ApiException e) {
                    log.error("统一调用钉钉接口异常ApiException:{}", ExceptionUtils.getStackTrace(e));
                    // 超过最大重试次数则抛出异常
                    if ((retryTimes + 1) > maxRetryTimes) {
                        log.error("重试达到最大次数【{}】", maxRetryTimes);
                        throw e;
                    }
                    // 按重试次数指数退避
                    int sleepMillis = retrySleepMillis * (1 << retryTimes);
                    try {
                        MqLogUtils.info(linkCid, serverUrl, "FAIL", e.getErrMsg());
                        log.debug("钉钉系统繁忙，{} ms 后重试(第{}次)", sleepMillis, retryTimes + 1);
                        Thread.sleep(sleepMillis);
                    } catch (InterruptedException e1) {
                        // Restoring the flag makes the next Thread.sleep in this call throw at
                        // once instead of waiting, and the retry still goes ahead.
                        Thread.currentThread().interrupt();
                    }
                    retryTimes++;
                    apiFailed = true;
                }
            } while (apiFailed || (rateLimitCodes.contains(errorCode) && rateLimitRetryTimes <= maxRetryTimes));
            return taobaoResponse;
        }

        /**
         * This overload calls the parent directly, with no retry or logging.
         */
        @Override
        public <T extends TaobaoResponse> T
        execute(TaobaoRequest<T> request, String accessKey, String accessSecret)
                throws ApiException {
            return super.execute(request, accessKey, accessSecret);
        }

        @Override
        public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request)
                throws ApiException {
            // The cast selects the session overload, so calls that pass only a request also go
            // through the retry loop, with a null session.
            return execute(request, (String) null);
        }


    }

    /**
     * 获取钉钉提供的方法 - 多次重试
     */
    public DingTalkClient getDefaultDingTalkClient(CommonReq commonReq) {
        // Callers must handle a null client when no path is set; a blank path is not checked.
        if (commonReq.getRequestPath() == null) {
            log.error("requestPath is null, cid:{}", commonReq.getLinkCid());
            return null;
        }
        String url = getDomain(commonReq) + commonReq.getRequestPath();
        return new MyDefaultDingTalkClient(commonReq.getLinkCid(), url);
    }

    private String getDomain(CommonReq commonReq) {
        String domain = environment.getProperty("dingtalk.oapi.base-url", "https://oapi.dingtalk.com");
        String addressOut = null;
        // Compares the request's cid, not its linkCid; the linkCid is used only to look up the
        // corporation record.
        if (CompanyEnum.WANQUAN.getCid().equals(commonReq.getCid())) {
            LinkCorpVO linkCorpVO = company.getLinkCorpVO(commonReq.getLinkCid());
            addressOut = linkCorpVO.getAddressOut();
        }
        if (Argument.isNotBlank(addressOut)) {
            domain = addressOut;
        }
        return domain;
    }
}
