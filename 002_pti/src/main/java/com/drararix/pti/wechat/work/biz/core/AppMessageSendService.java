/*
 * Sends messages from a company's installed application to one employee or to everyone, and can
 * retract a sent message. Each send path first finds the company's installed normal application,
 * then resolves the recipient user id. It prefers a linked-employee row and otherwise asks the
 * shared user service. Message links pass through _processUrl, which fills in a default page,
 * prefixes relative paths with the configured location and wraps the result through SSOUrlUtils.
 * The eid-based sendMessage picks news, text or text-card form from the given fields, then records
 * successful sends remotely and locally through saveSendWechatMessage.
 */
package com.drararix.pti.wechat.work.biz.core;

import cn.hutool.core.util.ObjectUtil;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.bo.AppMessageBO;
import com.drararix.pti.wechat.work.biz.bo.AppTemplateCardMessageBO;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.sync.SyncUserIdService;
import com.drararix.pti.wechat.work.biz.core.third.WxSendMessageService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.remote.IWoquFromHandleRemote;
import com.drararix.pti.wechat.work.remote.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.SSOUrlUtils;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.commons.cons.LoginType;
import com.drararix.shared.user.domain.request.user.BatchGetAccountByEidsAndCidRequest;
import com.drararix.wx.cp.bean.WxCpMessageSendResult;
import com.drararix.wx.cp.bean.WxCpTemplateCardMessage;
import com.drararix.wx.cp.bean.article.NewArticle;
import com.drararix.wx.cp.util.WxIsvUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class AppMessageSendService {

    private static final Logger log = LoggerFactory.getLogger(AppMessageSendService.class);

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    @Autowired
    private WxSendMessageService wxSendMessageService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private WxIsvUtils wxIsvUtils;

    @Autowired
    private SSOUrlUtils ssoUrlUtils;

    @Autowired
    private SyncUserIdService syncUserIdService;

    @Autowired
    private WechatMessageService wechatMessageService;

    @Autowired
    public IWoquFromHandleRemote woquFromHandleRemote;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;
    @Autowired
    private UserApi userApi;

    /**
     * Base that _processUrl puts in front of links that do not start with http.
     */
    @Value("${woqu.location}")
    private String woquLocation;

    public void sendMessage(Long cid, Integer eid, AppMessageBO appMessageBO) {
        // With no installed normal application the method returns without logging, and nothing is
        // sent.
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return;
        }
        // corpId stays null unless the linked employee supplies it below, and it is filled from
        // the application when still blank.
        String corpId = null;
        LinkEmpDO emp = linkEmpService.findByCidAndEid(cid, eid);
        String wechatUserid;
        if (emp == null) {
            wechatUserid = getWechatUserId(cid, eid);
        } else {
            wechatUserid = emp.getLinkEid();
            // Only for this company is the target corp taken from the linked employee's linkCid
            // rather than from the installed application.
            if(cid.longValue() == 60000742L){
                corpId = emp.getLinkCid();
            }
        }
        if(Argument.isBlank(corpId)){
            corpId = application.getCorpId();
        }
        // For these two companies, a missing user id falls back to the employee number from the
        // employee service.
        if((cid.longValue() == 60000003L || cid.longValue() == 100000006L) && wechatUserid == null){
            WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid,eid);
            if(woquEmpBO != null){
                wechatUserid = woquEmpBO.getEmployeeNumber();
            }
        }
        if(cid.longValue() == 60000294L && wechatUserid == null){
            //从员工信息获取userid
            String userid = iWoquEmployeeService.getCommonEmployeeDTOForUserIdByEids(cid,eid);
            // This runs only when earlier lookups left the id null; an empty result keeps it null.
            if(StringUtils.isNotEmpty(userid)){
                wechatUserid = userid;
            }
        }
        // If every lookup fails, the send ends here with an error log; the void method gives the
        // caller no signal.
        if (wechatUserid == null) {
            log.error("getWechatUserIdError:未找到cid={},eid={}对应的企业微信账号", cid, eid);
            return;
        }
        // The form is chosen by which fields are present. A non-empty image URL gives a news
        // article. Otherwise a blank URL gives plain text, and any other URL gives a text card
        // with a fixed button label and a length-limited HTML description. Example: imageUrl empty
        // and url "/x" produce a text card linking to the processed "/x".
        if (StringUtil.isNotEmpty(appMessageBO.getImageUrl())) {
            /** 发送图文消息，包括标题，描述，url，Imageurl */
            List<NewArticle> newArticleList = new ArrayList<>();
            NewArticle newArticle = new NewArticle();
            newArticle.setTitle(appMessageBO.getTitle());
            // Title is passed as null because the article already carries it in its own title
            // field; only content and message lines go into the description.
            newArticle.setDescription(_buildTextDescription(null, appMessageBO.getContent(), appMessageBO.getMessages()));
            newArticle.setPicUrl(appMessageBO.getImageUrl());
            newArticle.setUrl(_processUrl(application.getSuitId(), appMessageBO.getUrl()));
            newArticleList.add(newArticle);
            IResult<WxCpMessageSendResult> result = wxSendMessageService.sendNewsMessage(corpId, application.getSuitId(),
                    Arrays.asList(wechatUserid), null, newArticleList);
            saveSendWechatMessage(result,cid,eid,appMessageBO);
        } else if (StringUtils.isBlank(appMessageBO.getUrl())) {
            /** 发送文本消息 */
            IResult<WxCpMessageSendResult> result = wxSendMessageService.sendTextMessage(corpId, application.getSuitId(),
                    Arrays.asList(wechatUserid), null,
                    _buildTextDescription(appMessageBO.getTitle(), appMessageBO.getContent(), appMessageBO.getMessages()));
            log.error("AppMessageSendService-sendMessage:" + JsonUtil.toJson(result));
            saveSendWechatMessage(result,cid,eid,appMessageBO);
        } else {
            /** 发送文本卡片消息，包括标题，描述，url */
            IResult<WxCpMessageSendResult> result = wxSendMessageService.sendTextcardMessage(corpId, application.getSuitId(),
                    Arrays.asList(wechatUserid), null, appMessageBO.getTitle(),
                    _buildDescription(appMessageBO.getContent(), appMessageBO.getMessages()),
                    _processUrl(application.getSuitId(), appMessageBO.getUrl()), "详情");
            log.error("AppMessageSendService-sendMessage:" + JsonUtil.toJson(result));
            saveSendWechatMessage(result,cid,eid,appMessageBO);
        }
    }

    /**
     * Retracts a sent message by msgId, using the company's installed application and the agent id
     * stored for its corp and suite. It returns success only when the platform answers with
     * errcode 0. A WxErrorException is logged and leaves result null, so an error response
     * follows. A non-numeric agentid throws NumberFormatException from parseInt out of this
     * method.
     */
    public Response deleteWechatMessage(Long cid,String msgId){
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return Response.error("application为空，无需处理！");
        }
        String agentid = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(application.getCorpId(), application.getSuitId());
        if(agentid == null){
            return Response.error("agentid is not null");
        }
        WxCpMessageSendResult result = null;
        try {
            result = wxCpService.messageDelete(application.getCorpId(), Integer.parseInt(agentid), application.getSuitId(),msgId);
            log.error("wxCpService.messageDelete:" + JsonUtil.toJson(result));
        }
        catch (WxErrorException e){
            log.error("deleteWechatMessage:" + e.getLocalizedMessage());
        }
        if(result != null && result.getErrCode() == 0){
            return Response.success(true);
        }
        return Response.error("无需处理！");
    }

    /**
     * Acts only when the send succeeded and the platform errcode is 0. The message id and title
     * are first registered through the remote service. The local record is added only if that call
     * succeeds, and it uses the data the call returns. Any exception, including one from a null
     * result, is caught and logged, so a recording failure never reaches the sender.
     */
    private void saveSendWechatMessage(IResult<WxCpMessageSendResult> result, Long cid,Integer eid, AppMessageBO appMessageBO){
        try {
            if (result.isSuccess() && result.getData().getErrCode() == 0){
                Response<String> response = woquFromHandleRemote.saveMessageFrom(cid, eid, result.getData().getMsgid(), appMessageBO.getTitle(), "1");
                if(response.isSuccess()){
                    wechatMessageService.add(cid,eid,result.getData().getMsgid(),appMessageBO.getTitle(),appMessageBO.getNoticeBid(),response.getData());
                }
            }
        }
        catch (Exception e){
            log.error("saveSendWechatMessage:" + e.getLocalizedMessage());
        }
    }


    /**
     * Builds a template card for one employee. Unlike sendMessage, the corp id always comes from
     * the installed application and there is no per-company user id fallback. The caller's jump
     * list must be non-null and non-empty, because the loop and get(0) below rely on it.
     */
    public void sendTemplateCardMessage(Long cid, Integer eid, AppTemplateCardMessageBO okrAppMessageBO){
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            return;
        }
        String corpId = application.getCorpId();
        String suitId = application.getSuitId();
        LinkEmpDO emp = linkEmpService.findByCidAndEid(cid, eid);
        String wechatUserid;
        if (emp == null) {
            wechatUserid = getWechatUserId(cid, eid);
        }
        else {
            wechatUserid = emp.getLinkEid();
        }
        if (wechatUserid == null) {
            log.error("getWechatUserIdError:未找到cid={},eid={}对应的企业微信账号", cid, eid);
            return;
        }

        WxCpTemplateCardMessage message = new WxCpTemplateCardMessage();
        WxCpTemplateCardMessage.TemplateCard templateCard = new WxCpTemplateCardMessage.TemplateCard();
        templateCard.setCardType(okrAppMessageBO.getCardType());
        templateCard.setEmphasisContent(okrAppMessageBO.getEmphasisContent());
        List<WxCpTemplateCardMessage.Jump> jumpList = okrAppMessageBO.getJumpList();
        // Jump URLs are rewritten in place on the caller's objects, so the same list afterwards
        // holds the processed links.
        for (WxCpTemplateCardMessage.Jump jump : jumpList) {
            jump.setUrl(_processUrl(application.getSuitId(), jump.getUrl()));
        }
        templateCard.setJumpList(jumpList);
        templateCard.setSource(okrAppMessageBO.getSource());
        templateCard.setMaintitle(okrAppMessageBO.getMainTitle());
        templateCard.setSubTitleText(okrAppMessageBO.getSubTitleText());
        templateCard.setHorizontalContentList(okrAppMessageBO.getHorizontalContentList());
        WxCpTemplateCardMessage.CardAction cardAction = new WxCpTemplateCardMessage.CardAction();
        cardAction.setUrl(templateCard.getJumpList().get(0).getUrl());
        // The default card action points at the first jump's already processed URL and is used
        // only when the caller supplied no card action.
        templateCard.setCardAction(ObjectUtil.isNull(okrAppMessageBO.getCardAction()) ? cardAction : okrAppMessageBO.getCardAction());
        message.setTemplateCard(templateCard);
        log.info("AppMessageSendService.sendTemplateCardMessage message {}", message);
        // The result is only logged; template card sends are not recorded through
        // saveSendWechatMessage.
        IResult<WxCpMessageSendResult> result = wxSendMessageService.sendTemplateCardMessage(corpId, suitId, wechatUserid, message);
        log.error("AppMessageSendService.sendTemplateCardMessage:" + JsonUtil.toJson(result));
    }



    public void sendNewsMessage(Long cid, Integer eid,List<NewArticle> newArticles) {
        if(null == cid){
            List<ApplicationInstallDO> applications = applicationInstallService.findInstalledNormalApplication();
            log.info("AppMessageSendService.sendNewsMessageALL message {}",newArticles);
            for (ApplicationInstallDO application:applications) {
                wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(),
                        Arrays.asList("@all"), null, newArticles);
            }
        }
        else{
            ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
            if (application == null) {
                return;
            }
            String wechatUserid;
            if(null == eid){
                wechatUserid = "@all";
            }
            else{
                LinkEmpDO emp = linkEmpService.findByCidAndEid(cid, eid);
                if (emp == null) {
                    wechatUserid = getWechatUserId(cid, eid);
                }
                else {
                    wechatUserid = emp.getLinkEid();
                }
                if (wechatUserid == null) {
                    log.error("getWechatUserIdError:未找到cid={},eid={}对应的企业微信账号", cid, eid);
                    return;
                }
            }
            log.info("AppMessageSendService.sendNewsMessage message {}",newArticles);
            IResult<WxCpMessageSendResult> result = wxSendMessageService.sendNewsMessage(application.getCorpId(), application.getSuitId(),
                    Arrays.asList(wechatUserid), null, newArticles);
            log.error("AppMessageSendService.sendNewsMessage:" + JsonUtil.toJson(result));
        }

    }

    /**
     * Overload keyed by user id. It maps cid and uid to an eid through the employee service, then
     * delegates to the eid-based sendMessage. Any null argument or unknown uid ends the call
     * without sending.
     */
    public void sendMessage(Long cid, Long uid, AppMessageBO appMessageBO) {
        if (cid == null || uid == null || appMessageBO == null) {
            return;
        }
        Integer eid = iWoquEmployeeService.findEidByUid(cid, uid);
        if (eid == null) {
            log.error("getEidByUidError 未找到cid:{},uid:{}对应的eid", cid, uid);
            return;
        }
        sendMessage(cid, eid, appMessageBO);
    }

    /**
     * Example: "/page.html" becomes woquLocation + "/page.html" before wrapping, and a blank url
     * is first replaced by the default mobile path. The startsWith check also leaves https links
     * without a prefix.
     */
    private String _processUrl(String suiteId, String originalUrl) {
        if (StringUtils.isBlank(originalUrl)) {
            /** 默认跳转遗物页面 */
            log.error("bingo!!!!!");
            originalUrl = "/mobile/home/index.html#/relic";
        }
        if (!originalUrl.startsWith("http")) {
            originalUrl = woquLocation + originalUrl;
        }

        return ssoUrlUtils.freeAccessUrl(suiteId, originalUrl);
    }

    /**
     * Joins the non-blank title, the non-blank content and every message line, each followed by a
     * newline. A non-empty result therefore always ends with a newline, and all-empty inputs yield
     * an empty string.
     */
    private String _buildTextDescription(String title, String content, List<String> messageList) {
        StringBuilder descriptionBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(title)) {
            descriptionBuilder.append(title);
            descriptionBuilder.append("\n");
        }
        if (StringUtils.isNotBlank(content)) {
            descriptionBuilder.append(content);
            descriptionBuilder.append("\n");
        }
        if (CollectionUtils.isNotEmpty(messageList)) {
            for (String messageLine : messageList) {
                descriptionBuilder.append(messageLine);
                descriptionBuilder.append("\n");
            }
        }
        return descriptionBuilder.toString();
    }

    /**
     * Builds an HTML description within a length budget. Content is cut to 160 characters and
     * wrapped in a gray div, taking at most 184 characters. A message line is then added only
     * while more than 30 of the 512 budget characters remain. It is cut to the remaining budget
     * minus 28, which leaves room for the 24-character div wrapper.
     */
    private String _buildDescription(String content, List<String> messageList) {
        //最多160个字符
        if(StringUtils.isNotBlank(content) && content.length() > 160){
            content = content.substring(0,160);
        }
        StringBuilder descriptionBuilder = new StringBuilder();
        if(StringUtils.isNotBlank(content)){
            descriptionBuilder.append("<div class=\"gray\">"+content+"</div>");
        }
        if (CollectionUtils.isNotEmpty(messageList)) {
            /** 超过512字符的部分就不要了 */
            for (String messageLine : messageList) {
                // Example: with 400 characters already built, count is 112. A long line is cut to
                // 84 characters and appended as 108, leaving 4. Every later line is skipped
                // because count is no longer above 30.
                int count = 512 - descriptionBuilder.toString().length();
                if(count > 30){
                    if(messageLine.length() > count - 28){
                        descriptionBuilder.append("<div class=\"gray\">"+messageLine.substring(0,count - 28)+"</div>");
                    }
                    else{
                        descriptionBuilder.append("<div class=\"gray\">"+messageLine+"</div>");
                    }
                }
            }
        }
        return descriptionBuilder.toString();
    }


    /**
     * Returns the mobile number of the first employee found for the eid, or null when there is no
     * employee or no contact info.
     */
    public String getEmpMobile(Long cid, Integer eid) {
        List<WoquEmpDTO> emps = iWoquEmployeeService.getEmpByEids(cid, Arrays.asList(eid));
        if (CollectionUtils.isEmpty(emps)) {
            return null;
        }
        WoquContactEmpInfoDTO contactEmpInfo = emps.get(0).getContactEmpInfo();
        return contactEmpInfo == null ? null : contactEmpInfo.getMobileNumber();
    }

    /**
     * Asks the shared user service for the WEIXIN2 account of a single eid. A failed response is
     * only logged and its data is still read. Null is returned when the map is absent or has no
     * entry for the eid.
     */
    public String getWechatUserId(Long cid, Integer eid) {
        BatchGetAccountByEidsAndCidRequest request = new BatchGetAccountByEidsAndCidRequest();
        request.setCid(cid);
        request.setEidList(Arrays.asList(eid));
        request.setAccountType(LoginType.WEIXIN2.name());
        Response<Map<Integer, String>> accountResp = userApi.batchGetAccountByEidsAndCid(request);
        if (!accountResp.isSuccess()) {
            log.error("getWechatUserId from shareduser failed, cid:{}, msg:{}", cid, accountResp.getMsg());
        }
        Map<Integer, String> accountMap = accountResp.getData();
        if (accountMap != null) {
            return accountMap.get(eid);
        }
        return null;
    }

    /**
     * Tries the shared user service first. Only when that gives a blank id does it look up the
     * employee's mobile and ask SyncUserIdService for the user id by mobile. A WxErrorException is
     * logged, and the earlier value, possibly null or blank, is returned.
     */
    private String _getWechatUserId(String corpId, String suiteId, Long cid, Integer eid) {
        /** 先从共享服务拿 */
        String wechatUserid = getWechatUserId(cid, eid);
        if (StringUtils.isNotBlank(wechatUserid)) {
            return wechatUserid;
        }

        String empMobile = getEmpMobile(cid, eid);
        if (empMobile != null) {
            try {
                wechatUserid = syncUserIdService.getuserid(corpId, suiteId, empMobile);
            } catch (WxErrorException e) {
                log.error("getuserid fail, msg:{}", e.getMessage());
            }
        }
        return wechatUserid;
    }
}
