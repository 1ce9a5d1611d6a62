/*
 * Links workflow to-do items to interactive task cards. sendTextInteractiveTaskcardMessage finds
 * the company's installed application and the employee's linked user. It caches the URL's bizParam
 * under a new taskId, sends the card and, on success, stores a WxAgencyMessageDO row. handleCore
 * is the return path: for a card button event it saves the event key, finds the workflow instance,
 * submits the audit with the cached bizParam and updates the card. messageUpdateInteractiveStatus
 * marks a card handled when the decision was made elsewhere. The wx_agency_message_url_biz_param
 * cache is the state shared between sending and handling.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import cn.hutool.core.util.IdUtil;

import com.drararix.common.gen.Bid;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.bo.AgencyMessageBO;
import com.drararix.pti.wechat.work.biz.bo.TaskCreateBO;
import com.drararix.pti.wechat.work.biz.cons.AgencyMessageEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxAgencyMessageService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.third.WxSendMessageService;
import com.drararix.pti.wechat.work.biz.facade.IAgencyMessageFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.WxAgencyMessageDO;
import com.drararix.pti.wechat.work.remote.IWoquAgencyRemote;
import com.drararix.pti.wechat.work.utils.SSOUrlUtils;
import com.drararix.workflow.ru.api.IHistoryServiceApi;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;
import com.drararix.workflow.ru.domain.request.process.history.GetProcFlowInfoRequest;
import com.drararix.wx.cp.bean.WxCpMessageSendResult;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class AgencyMessageFacadeImpl implements IAgencyMessageFacade {

    private static final Logger log = LoggerFactory.getLogger(AgencyMessageFacadeImpl.class);

    /**
     * Workflow history service, used only by findProcByFormDataBid to find the process instance
     * for a form data bid.
     */
    @Autowired
    private IHistoryServiceApi iHistoryServiceApi;

    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;
    @Autowired
    public WxAgencyMessageService wxAgencyMessageService;
    @Autowired
    public LinkEmpService linkEmpService;
    @Autowired
    public WxSendMessageService wxSendMessageService;
    @Autowired
    public ApplicationInstallService applicationInstallService;
    @Autowired
    public WxPermanentCodeService wxPermanentCodeService;

    /**
     * Base prepended to relative card URLs in _processUrl.
     */
    @Value("${woqu.location}")
    private String woquLocation;

    @Autowired
    private SSOUrlUtils ssoUrlUtils;

    @Autowired
    private IWoquAgencyRemote iWoquAgencyRemote;

    /**
     * Supplies the cache that carries bizParam from sending a card to handling its button event.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * The row gets eventKey as its handle status before the workflow lookup and audit, so the
     * status is saved even when they fail. If no row exists for taskId, nothing happens. Any
     * exception is logged and swallowed, so callers never see a failure.
     */
    @Override
    public void handleCore(String taskId, String eventKey) {
        // Tags the log lines of this run with a fresh traceId.
        MDC.put("traceId", IdUtil.objectId());
        //异常只记录日志，不向外抛出
        try {
            WxAgencyMessageDO wxAgencyMessageDO = wxAgencyMessageService.getWxAgencyMessageDOTaskId(taskId);
            if (wxAgencyMessageDO != null) {
                log.error("handleCore-修改企业微信代办消息成功，执行数据库修改操作：" + JsonUtil.toJson(wxAgencyMessageDO));
                wxAgencyMessageDO.setHandleStatus(eventKey);
                wxAgencyMessageService.update(wxAgencyMessageDO);
                // The workflow instance supplies the form category id that the audit call needs.
                WHistoryProcInstDto wHistoryProcInstDto = findProcByFormDataBid(wxAgencyMessageDO.getCid(), wxAgencyMessageDO.getFromDataBid());
                if (wHistoryProcInstDto != null) {
                    //获取缓存
                    String bizParam = cacheHandleGet(taskId);
                    //修改蜗趣方法
                    Boolean formAudit = iWoquAgencyRemote.formAudit(wxAgencyMessageDO.getCid(), wxAgencyMessageDO.getEid(),
                            wHistoryProcInstDto.getFormCategoryId(), wxAgencyMessageDO.getFromDataBid(),
                            eventKey, bizParam);
                    // The cached bizParam is evicted only after a successful audit; a failed audit
                    // leaves it in the cache.
                    if (formAudit) {
                        cacheHandleDelete(taskId);
                        log.error("iWoquAgencyRemote.formAudit:success--" + JsonUtil.toJson(wHistoryProcInstDto));
                    } else {
                        log.error("iWoquAgencyRemote.formAudit:fail--" + JsonUtil.toJson(wHistoryProcInstDto));
                    }
                } else {
                    log.error("handleCore-findProcByFormDataBid,查询返回空；查询条件fromDataBid：" + wxAgencyMessageDO.getFromDataBid());
                }
                // The card status update runs whether or not the instance was found or the audit
                // succeeded.
                IResult result = wxSendMessageService.messageUpdateInteractiveStatusByWxAgencyMessageDO(wxAgencyMessageDO);
                log.error("handleCore-修改企业微信代办消息结果：" + JsonUtil.toJson(result));
            }
        } catch (Exception e) {
            log.error("AgencyMessageFacadeImpl-handleCore:" + e.getLocalizedMessage());
        }
    }

    /**
     * 发送代办消息到企业微信
     *
     * @param eid
     * @param appMessageBO
     * @param taskCreateBO
     * @param msgId
     */
    @Override
    public void sendTextInteractiveTaskcardMessage(Integer eid, AgencyMessageBO appMessageBO,
                                                   TaskCreateBO taskCreateBO, String msgId) {
        // Without an installed application there is no corp or suite to send through, so the card
        // is dropped after logging.
        ApplicationInstallDO applicationInstallDO =
                applicationInstallService.findInstalledNormalApplication(taskCreateBO.getCid());
        if (applicationInstallDO == null) {
            log.error("appMessageSendService-该公司未安装应用：" + taskCreateBO.getCid());
            return;
        }

        // The employee must have a linked user id; it becomes the sole recipient of the card.
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(appMessageBO.getCid(), eid);
        if (linkEmpDO == null) {
            log.error("linkEmpDO为空，该员工没有同步记录不执行发送代办操作：" +
                    appMessageBO.getCid() + "-" + eid);
            return;
        }
        // taskId is both the cache key for bizParam and the key that handleCore later receives for
        // this card.
        String taskId = Bid.gen("3477");
        List<String> listUser = new ArrayList<>();
        listUser.add(linkEmpDO.getLinkEid());
        // No departments are targeted; the list stays empty.
        List<Integer> partyIds = new ArrayList<>();
        String dataBid = getDataBid(appMessageBO.getUrl());
        String bizParam = getBizParam(appMessageBO.getUrl());
        // bizParam is cached before the send, so the entry exists even when the send fails.
        cacheHandlePut(taskId, bizParam);
        // Relative URLs are made absolute and then wrapped as a free-access URL for the suite.
        String url = _processUrl(applicationInstallDO.getSuitId(), appMessageBO.getUrl());
        // The agent id is needed both for the send and for the stored row.
        String agentid = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(applicationInstallDO.getCorpId(), applicationInstallDO.getSuitId());
        IResult<WxCpMessageSendResult> result = wxSendMessageService.sendTextInteractiveTaskcardMessage(applicationInstallDO.getCorpId(),
                applicationInstallDO.getSuitId(),
                listUser, partyIds, appMessageBO.getTitle(), appMessageBO.getContent(), url, taskId, agentid);
        // Only a successful send creates the row that handleCore and
        // messageUpdateInteractiveStatus look up later.
        if (result.isSuccess()) {
            wxAgencyMessageService.creatWxAgencyMessage(taskCreateBO.getCid(), applicationInstallDO.getCorpId(),
                    applicationInstallDO.getSuitId(), agentid, dataBid, msgId, eid, taskId, taskCreateBO.getBizId(), appMessageBO.getTitle());
        } else {
            log.error("代办消息发送到企业微信失败：" + JsonUtil.toJson(result));
        }
    }

    /**
     * Marks a card as handled from the other system. A row whose handle status is already set is
     * left alone, so a card already answered by a button event or an earlier call is not updated
     * twice. On success the status becomes AgencyMessageEnum.woqu. On failure the row stays
     * unmarked, so a later call tries again.
     */
    @Override
    public void messageUpdateInteractiveStatus(Long cid, Integer eid, String bizId) {
        WxAgencyMessageDO wxAgencyMessageDO = wxAgencyMessageService.getWxAgencyMessageDOBizId(cid, eid, bizId);
        if (wxAgencyMessageDO == null) {
            log.error("没有查到此条代办消息：" + cid + "-eid:" + eid + "-bizId:" + bizId);
            return;
        }
        log.error("执行修改此条代办消息状态：" + cid + "-eid:" + eid + "-bizId:" + bizId);
        if (StringUtils.isNotEmpty(wxAgencyMessageDO.getHandleStatus())) {
            return;
        }
        IResult result = wxSendMessageService.messageUpdateInteractiveStatus(cid, eid, bizId);
        if (result.isSuccess()) {
            log.error("修改企业微信代办消息成功，执行数据库修改操作：" + JsonUtil.toJson(result));
            wxAgencyMessageDO.setHandleStatus(AgencyMessageEnum.woqu.name());
            wxAgencyMessageService.update(wxAgencyMessageDO);
        } else {
            log.error("修改企业微信代办消息失败：" + JsonUtil.toJson(result));

        }
    }

    /**
     * Looks up workflow history by form data bid. cid is sent both as the company and, as a
     * string, as the tenant id. A failed response or empty data gives null.
     */
    private WHistoryProcInstDto findProcByFormDataBid(Long cid, String formDataBid) {
        GetProcFlowInfoRequest request = new GetProcFlowInfoRequest();
        request.setFormDataBid(formDataBid);
        request.setCid(cid);
        request.setTenantId(cid + "");
        log.error("findProcByFormDataBid：" + JsonUtil.toJson(request));
        Response<WHistoryProcInstDto> response = iHistoryServiceApi.findProcByFormDataBid(request);
        log.error("findProcByFormDataBid：" + JsonUtil.toJson(response));
        if (response.isSuccess() && response.getData() != null) {
            return response.getData();
        } else {
            return null;
        }
    }

    // 取url中dataBid=后的32位
    private String getDataBid(String url) {
        // Returns null unless the URL holds "dataBid=" followed by at least 32 characters; 8 is the length of
        // "dataBid=". Example: with "dataBid=" at index 3, this takes characters 11 to 42.
        if (StringUtils.isBlank(url)) {
            return null;
        }
        int startId = url.indexOf("dataBid=");
        if (startId < 0 || url.length() < startId + 8 + 32) {
            log.error("getDataBid,url中没有取到dataBid:" + url);
            return null;
        }
        String str = url.substring(startId + 8, startId + 8 + 32);
        log.error("getDataBid:" + str);
        return str;
    }

    /**
     * Returns the URL-decoded bizParam value, taken from just after "bizParam=" up to the next "&"
     * or the end of the URL. Example: for "a?bizParam=x%3D1&y=2" the raw value is "x%3D1" and the
     * result is "x=1". A missing parameter gives null. A null URL throws inside the try, is logged
     * and also gives null.
     */
    private String getBizParam(String url) {
        try {
            int startId = url.indexOf("bizParam=");
            if (startId < 0) {
                return null;
            }
            // 9 is the length of "bizParam=".
            String str = url.substring(startId + 9);
            // Cuts at the first "&" so later query parameters are dropped.
            if (str.indexOf("&") > 0) {
                str = str.substring(0, str.indexOf("&"));
            }
            // UTF-8 decoding turns "%3D" into "=" and "+" into a space.
            String urlDeCode = URLDecoder.decode(str, "UTF-8");
            log.error("bizParam:" + str);
            log.error("bizParam-urlDeCode:" + urlDeCode);
            return urlDeCode;
        } catch (Exception e) {
            log.error("getBizParam:" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * A blank URL falls back to the mobile home route. Any URL not starting with "http" is treated
     * as relative: "/mobile/x" becomes woquLocation + "/mobile/x". The absolute URL is then passed
     * to freeAccessUrl with the suite id.
     */
    private String _processUrl(String suiteId, String originalUrl) {
        if (StringUtils.isBlank(originalUrl)) {
            log.error("bingo!!!!!");
            originalUrl = "/mobile/home/index.html#/relic";
        }
        // 认为采用相对路径
        if (!originalUrl.startsWith("http")) {
            originalUrl = woquLocation + originalUrl;
        }
        return ssoUrlUtils.freeAccessUrl(suiteId, originalUrl);
    }

    /**
     * Returns null when the task has no entry or a null value; otherwise it returns the stored
     * value as a string.
     */
    private String cacheHandleGet(String taskId) {
        Cache cache = cacheManager.getCache("wx_agency_message_url_biz_param");
        if (cache.get(taskId) == null || cache.get(taskId).get() == null) {
            log.error("cacheHandleGet,taskId:" + taskId + ",缓存没有取到值！");
            return null;
        }
        String bizParam = cache.get(taskId).get().toString();
        log.error("cacheHandleGet,taskId:" + taskId + ",bizParam:" + bizParam);
        return bizParam;
    }

    /**
     * Overwrites any earlier entry for the same taskId.
     */
    private void cacheHandlePut(String taskId, String bizParam) {
        log.error("cacheHandlePut,taskId:" + taskId + ",bizParam:" + bizParam);
        Cache cache = cacheManager.getCache("wx_agency_message_url_biz_param");
        cache.put(taskId, bizParam);
    }

    /**
     * Called after a successful audit so the entry does not outlive its task.
     */
    private void cacheHandleDelete(String taskId) {
        log.error("cacheHandleDelete,taskId:" + taskId);
        Cache cache = cacheManager.getCache("wx_agency_message_url_biz_param");
        cache.evict(taskId);
    }
}
