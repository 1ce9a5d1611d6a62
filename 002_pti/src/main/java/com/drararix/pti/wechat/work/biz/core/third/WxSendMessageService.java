/*
 * Builds and sends enterprise WeChat (企业微信) messages to users and departments through the injected
 * wxCpService client. It has one public method per message kind: text, single or multi-article
 * news, text card, interactive task card with pass/reject buttons, template and template card.
 * Most send methods first resolve the application agent id from corpId and suiteId through
 * wxPermanentCodeService. The static getWxCpMessage helper then turns the recipient lists into
 * pipe-joined strings before wxCpService is called. Two update methods mark a sent task card as
 * handled, using the stored agency-message record and the employee link mapping. A
 * WxErrorException from the client is caught and returned as DefaultResult.error; some paths also
 * send a notification through dingUtils.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxAgencyMessageService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.WxAgencyMessageDO;
import com.drararix.pti.wechat.work.domain.request.TemplateMessageRequest;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.wx.cp.bean.WxCPInteractiveTaskcard;
import com.drararix.wx.cp.bean.WxCpInteractiveMessage;
import com.drararix.wx.cp.bean.WxCpMessage;
import com.drararix.wx.cp.bean.WxCpMessageSendResult;
import com.drararix.wx.cp.bean.WxCpTemplateCardMessage;
import com.drararix.wx.cp.bean.WxCpTemplateMessage;
import com.drararix.wx.cp.bean.article.NewArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxError;
import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * Spring singleton service whose collaborators are all field-injected; the methods keep no state
 * of their own between calls.
 */
@Service
public class WxSendMessageService {

    private final static Logger log = LoggerFactory.getLogger(WxSendMessageService.class);

    /**
     * Client that performs every API call; each call passes corpId and suiteId alongside the
     * message or request body.
     */
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;

    /**
     * Resolves the agent id for a corpId/suiteId pair; a null return ends a send with an error
     * result before any message is built.
     */
    @Autowired
    public WxPermanentCodeService wxPermanentCodeService;
    
    /**
     * Used in the catch blocks of the text card, task card and both update methods to send a
     * failure notification carrying the API error code.
     */
    @Autowired
    public DingUtils dingUtils;
    
    /**
     * Looks up the stored record of a sent task card by cid, eid and bizId; that record supplies
     * the agent id and task id for status updates.
     */
    @Autowired
    public WxAgencyMessageService wxAgencyMessageService;
    
    /**
     * Maps a company id and employee id to the linked user id (getLinkEid), which is the recipient
     * named when a card's status is updated.
     */
    @Autowired
    public LinkEmpService linkEmpService;
    
    /**
     * Finds the company's installed normal application, which supplies corpId and suit id when a
     * caller passes only a cid.
     */
    @Autowired
    public ApplicationInstallService applicationInstallService;

    /**
     * 向指定的企业的用户或部门推送指定的普通消息。
     *
     * @param suiteId 企业的套件ID（必传）
     * @param corpId 企业的ID（必传）
     * @param userIds 成员ID列表
     * @param partyIds 部门ID列表
     * @param content 消息内容
     * @return 发送结果
     */
    public IResult<WxCpMessageSendResult> sendTextMessage(String corpId,String suiteId,List<String> userIds, List<Integer> partyIds,String content){
        // Spring's Assert throws IllegalArgumentException, so a null content or corpId escapes as
        // an exception, not as an error result.
        Assert.notNull(content,"content is not null");
        Assert.notNull(corpId,"corpId is not null");
        // suiteId is not checked here and is passed straight to the lookup.
        String agentid = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId,suiteId);
        if (agentid == null){
            return DefaultResult.error("agentid is not null");
        }
        try {
            // The agent id is stored as a string; Integer.parseInt throws NumberFormatException
            // for a non-numeric value, and the WxErrorException catch does not handle that.
            WxCpMessage message = getWxCpMessage(userIds, partyIds, Integer.parseInt(agentid));
            message.setContent(content);
            message.setMsgType("text");
            // enableIdTrans is set to 1 unconditionally for text messages.
            message.setEnableIdTrans(1);
            log.error("WxSendMessageService--sendTextMessage:" + JsonUtil.toJson(message));
            // The client's send result is wrapped as success; only a WxErrorException reaches the
            // generic error result below.
            return DefaultResult.success(wxCpService.messageSend(corpId, suiteId,message));
        } catch (WxErrorException e) {
            log.error("WxSendMessageService-sendTextMessage", e.getLocalizedMessage());
        }
        // Reached only after a caught WxErrorException; the error result carries no message.
        return DefaultResult.error();
    }

    /**
     * 向指定的企业及员工推送单条图文信息
     * @param corpId 企业ID
     * @param suiteId 套件ID
     * @param userIds 用户ids
     * @param partyIds 部门ids
     * @param title 标题
     * @param description 描述
     * @param url 点击后跳转的链接。
     * @param picurl 图文消息的图片链接
     */
    public IResult<WxCpMessageSendResult> sendNewsMessage(String corpId, String suiteId, List<String> userIds, List<Integer> partyIds, String title, String description, String url, String picurl) {
        // Validation runs inside the try, but Assert failures are IllegalArgumentException and are
        // not caught by the WxErrorException handler.
        try {
            Assert.notNull(title, "title is not null");
            // Limits are 128 characters for title and 512 for description, and a null description
            // passes; a 129-character title returns "title is too long" before any lookup.
            if (title.length() > 128) {
                return DefaultResult.error("title is too long");
            }
            if (description != null && description.length() > 512) {
                return DefaultResult.error("description is too long");
            }
            Assert.notNull(corpId, "corpId is not null");
            String agentid = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, suiteId);
            if (agentid == null) {
                return DefaultResult.error("agentid is not null");
            }
            // url is checked only after the agent id lookup, so a missing agent id is reported
            // first even when url is null.
            Assert.notNull(url, "url is not null");
            WxCpMessage message = getWxCpMessage(userIds, partyIds, Integer.parseInt(agentid));
            // The news message carries a one-element article list built by getNewArticle.
            List<NewArticle> list = new ArrayList<>();
            list.add(getNewArticle(title, description, url, picurl));
            message.setMsgType("news");
            message.setArticles(list);
            log.error("WxSendMessageService--sendNewsMessage:" + JsonUtil.toJson(message));
            return DefaultResult.success(wxCpService.messageSend(corpId, suiteId, message));
        } catch (WxErrorException e) {
            log.error("WxSendMessageService-sendNewsMessage", e.getLocalizedMessage());
        }
        return DefaultResult.error();
    }

    /**
     * 向指定的企业及员工推送单条/多条图文信息
     * @param corpId 企业 ID
     * @param suiteId 套件 ID
     * @param userIds 成员 IDs
     * @param partyIds 部门 IDs
     * @param list 图文信息列表
     */
    public IResult<WxCpMessageSendResult> sendNewsMessage(String corpId, String suiteId, List<String> userIds, List<Integer> partyIds, List<NewArticle> list) {
        try {
            Assert.notNull(corpId, "corpId is not null");

            // Unlike the single-article overload, suiteId must be non-null here.
            Assert.notNull(suiteId, "suiteId is not null");
            String agentid = this.wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, suiteId);
            if (agentid == null) {
                return DefaultResult.error("agentid is not null");
            }
            Assert.notNull(list, "list is not null");
            if (list.size() > 8) {
                Assert.notNull(list, "the list maximum length is 8");
            }
            WxCpMessage message = getWxCpMessage(userIds, partyIds, Integer.parseInt(agentid));
            message.setMsgType("news");
            // Articles are set as the caller built them; no title or description length check is
            // made, unlike the single-article overload.
            message.setArticles(list);
            log.error("WxSendMessageService--sendNewsMessage:" + JsonUtil.toJson(message));
            return DefaultResult.success(wxCpService.messageSend(corpId, suiteId, message));
        } catch (WxErrorException e) {
            log.error("WxSendMessageService-sendNewsMessage-batch", e.getLocalizedMessage());
        }
        return DefaultResult.error();
    }
    /**
     * 向指定的企业及员工推送文本卡片消息
     * @param corpId 企业ID
     * @param suiteId 套件ID
     * @param userIds 用户ids
     * @param partyIds 部门ids
     * @param title 标题
     * @param description 描述
     * @param url 点击后跳转的链接。
     * @param btntxt 按钮文字。
     */
    public IResult<WxCpMessageSendResult> sendTextcardMessage(String corpId, String suiteId, List<String> userIds, List<Integer> partyIds, String title, String description, String url,String btntxt) {
        // Logs every input, with recipient lists joined by ';'; StringUtils.join returns null for
        // a null list, so absent recipients log as null.
        log.error("corpId:{}, suiteId:{}, userIds:{}, partyIds:{}, title:{}, description:{}, url:{}, btntxt:{}", corpId, suiteId, StringUtils.join(userIds, ";"), StringUtils.join(partyIds, ";"), title, description, url, btntxt);
        try {
            // Same limits and order as the single news message: title at most 128, description at
            // most 512 or null, then corpId, agent id and url.
            Assert.notNull(title, "title is not null");
            if (title.length() > 128) {
                return DefaultResult.error("title is too long");
            }
            if (description != null && description.length() > 512) {
                return DefaultResult.error("description is too long");
            }
            Assert.notNull(corpId, "corpId is not null");
            String agentid = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, suiteId);
            if (agentid == null) {
                return DefaultResult.error("agentid is not null");
            }
            Assert.notNull(url, "url is not null");
            WxCpMessage message = getWxCpMessage(userIds, partyIds, Integer.parseInt(agentid));
            message.setMsgType("textcard");
            message.setTitle(title);
            message.setUrl(url);
            // btntxt is set as given and may be null.
            message.setBtnTxt(btntxt);
            message.setDescription(description);
            // ID translation is switched on for text cards as for plain text messages.
            message.setEnableIdTrans(1);
            log.error("WxSendMessageService--sendTextcardMessage:" + JsonUtil.toJson(message));
            return DefaultResult.success(wxCpService.messageSend(corpId, suiteId, message));
        } catch (WxErrorException e) {
            // The full stack trace is logged and a notification with the API error code is sent,
            // after which the method returns a plain error result.
            log.error("WxSendMessageError:", ExceptionUtils.getStackTrace(e));
            dingUtils.sendNotify("企业微信推送消息失败", 0L,e.getError().getErrorCode() + "", "消息发送失败，企业微信返回信息的错误码为；" + e.getError().getErrorCode() + "错误信息为：" + e.getMessage());
        }
        return DefaultResult.error();
    }
    
    /**
     * 发送任务卡片消息（同意/驳回按钮）
     * @param corpId 企业ID
     * @param suiteId 套件ID
     * @param userIds 用户ids
     * @param partyIds 部门ids
     * @param title 标题
     * @param description 描述
     * @param url 点击后跳转的链接。
     * @param taskId 任务 ID
     * @param agentid 应用 ID
     */
    public IResult<WxCpMessageSendResult> sendTextInteractiveTaskcardMessage(String corpId, String suiteId, List<String> userIds, List<Integer> partyIds, String title, String description, String url, String taskId, String agentid) {
        // Logs all inputs except taskId and agentid.
        log.error("corpId:{},suiteId:{},userIds:{}, partyIds:{}, title:{}, description:{}, url:{}", corpId, suiteId, StringUtils.join(userIds, ";"), StringUtils.join(partyIds, ";"), title, description, url);
        try {
            Assert.notNull(title, "title is not null");
            if (title.length() > 128) {
                return DefaultResult.error("title is too long");
            }
            if (description != null && description.length() > 512) {
                return DefaultResult.error("description is too long");
            }
            Assert.notNull(corpId, "corpId is not null");
            // Unlike the other senders, the agent id comes from the caller, so no lookup is made
            // and only null is rejected.
            if (agentid == null) {
                return DefaultResult.error("agentid is not null");
            }
            Assert.notNull(url, "url is not null");
            // getWxCpMessage is used only to build the pipe-joined recipient strings and the
            // parsed agent id, which are then copied onto the interactive message.
            WxCpMessage messageUtil = getWxCpMessage(userIds, partyIds, Integer.parseInt(agentid));
            WxCpInteractiveMessage message = new WxCpInteractiveMessage();
            message.setTouser(messageUtil.getToUser());
            message.setToparty(messageUtil.getToParty());
            message.setMsgtype("interactive_taskcard");
            message.setAgentid(messageUtil.getAgentId());
            WxCPInteractiveTaskcard wxCPInteractiveTaskcard = new WxCPInteractiveTaskcard();
            wxCPInteractiveTaskcard.setTitle(title);
            wxCPInteractiveTaskcard.setUrl(url);
            wxCPInteractiveTaskcard.setDescription(description);
            wxCPInteractiveTaskcard.setTask_id(taskId);
            // Two buttons are always attached in this order: key "pass" shown as 同意, then key
            // "reject" shown as 驳回, both blue.
            List<Map<String, String>> btn = new ArrayList<>();
            Map<String, String> success = new HashMap<>();
            success.put("key", "pass");
            success.put("name", "同意");
            success.put("color", "blue");
            btn.add(success);
            Map<String, String> fail = new HashMap<>();
            fail.put("key", "reject");
            fail.put("name", "驳回");
            fail.put("color","blue");
            btn.add(fail);
            wxCPInteractiveTaskcard.setBtn(btn);
            message.setInteractive_taskcard(wxCPInteractiveTaskcard);
            log.error("WxSendMessageService--sendTextInteractiveTaskcardMessage:" + JsonUtil.toJson(message));
            // Sent through messageSendInteractive rather than messageSend because the payload is a
            // WxCpInteractiveMessage.
            return DefaultResult.success(wxCpService.messageSendInteractive(corpId, suiteId, message));
            
        } catch (WxErrorException e) {
            log.error("WxSendMessageError:{}", ExceptionUtils.getStackTrace(e));
            dingUtils.sendNotify("企业微信推送消息失败", 0L,e.getError().getErrorCode() + "", "消息发送失败，企业微信返回信息的错误码为；" + e.getError().getErrorCode() + "错误信息为：" + e.getMessage());
        }
        return DefaultResult.error();
    }
    
    /**
     * 更新卡片状态
     * @param cid 公司ID
     * @param eid 员工ID
     * @param bizId 业务ID
     */
    public IResult messageUpdateInteractiveStatus(Long cid,Integer eid, String bizId) {
        try {
            // The installed normal application supplies the corpId and suit id for the update
            // call; with none installed the method returns an error before looking up the message.
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(cid);
            if (applicationInstallDO == null) {
                log.error("messageUpdateInteractiveStatus-该公司未安装应用：" + cid);
                return DefaultResult.error();
            }
            // A missing message record or a missing employee link is only logged; both fall
            // through to the error result at the end.
            WxAgencyMessageDO wxAgencyMessageDO = wxAgencyMessageService.getWxAgencyMessageDOBizId(cid, eid,bizId);
            if (wxAgencyMessageDO == null) {
                log.error("messageUpdateInteractiveStatus:没有查到这条消息记录！");
            } else {
                log.error("messageUpdateInteractiveStatus-wxAgencyMessageDO:" + JsonUtil.toJson(wxAgencyMessageDO));
                LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
                if (linkEmpDO == null) {
                    log.error("messageUpdateInteractiveStatus:中间表没有查到这个记录！");
                } else {
                    List<String> listUser = new ArrayList<>();
                    listUser.add(linkEmpDO.getLinkEid());
                    // The request body is a map serialised to JSON: userids holds the single
                    // linked user id, agentid and task_id come from the stored record, and
                    // replace_name is fixed to 已处理.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userids", listUser);
                    map.put("agentid", wxAgencyMessageDO.getAgentId());
                    map.put("task_id", wxAgencyMessageDO.getTaskId());
                    map.put("replace_name", "已处理");
                    log.error("WxSendMessageService--messageUpdateInteractiveStatus:" + JsonUtil.toJson(map));
                    Boolean result = wxCpService.messageUpdateInteractiveStatus(applicationInstallDO.getCorpId(), applicationInstallDO.getSuitId(), JsonUtil.toJson(map));
                    log.error("WxSendMessageService--messageUpdateInteractiveStatus-result:" + result);
                    // A false result is not counted as success and falls through to the error
                    // result.
                    if (result) {
                        return DefaultResult.success();
                    }
                }
            }
        } catch (WxErrorException e) {
            log.error("messageUpdateInteractiveStatus:{}", ExceptionUtils.getStackTrace(e));
            dingUtils.sendNotify("企业微信推送消息失败", 0L,e.getError().getErrorCode() + "", "消息发送失败，企业微信返回信息的错误码为；" + e.getError().getErrorCode() + "错误信息为：" + e.getMessage());
        }
        return DefaultResult.error();
    }
    /**
     * 更新卡片状态
     * @param wxAgencyMessageDO 消息表对象
     */
    public IResult messageUpdateInteractiveStatusByWxAgencyMessageDO(WxAgencyMessageDO wxAgencyMessageDO) {
        // Performs the same update as messageUpdateInteractiveStatus, but the caller supplies the
        // record, and corpId and suiteId are read from it rather than from the installed
        // application.
        try {
            if (wxAgencyMessageDO == null) {
                log.error("messageUpdateInteractiveStatus:没有查到这条消息记录！");
            } else {
                log.error("messageUpdateInteractiveStatus-wxAgencyMessageDO:" + JsonUtil.toJson(wxAgencyMessageDO));
                // The linked user is found through the cid and eid stored on the record itself.
                LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(wxAgencyMessageDO.getCid(), wxAgencyMessageDO.getEid());
                if (linkEmpDO == null) {
                    log.error("messageUpdateInteractiveStatus:中间表没有查到这个记录！");
                } else {
                    List<String> listUser = new ArrayList<>();
                    listUser.add(linkEmpDO.getLinkEid());
                    Map<String, Object> map = new HashMap<>();
                    map.put("userids", listUser);
                    map.put("agentid", wxAgencyMessageDO.getAgentId());
                    map.put("task_id", wxAgencyMessageDO.getTaskId());
                    map.put("replace_name", "已处理");
                    log.error("WxSendMessageService--messageUpdateInteractiveStatus:" + JsonUtil.toJson(map));
                    Boolean result = wxCpService.messageUpdateInteractiveStatus(wxAgencyMessageDO.getCorpId(), wxAgencyMessageDO.getSuiteId(), JsonUtil.toJson(map));
                    log.error("WxSendMessageService--messageUpdateInteractiveStatus-result:" + result);
                    if (result) {
                        return DefaultResult.success();
                    }
                }
            }
        } catch (WxErrorException e) {
            log.error("messageUpdateInteractiveStatus:{}", ExceptionUtils.getStackTrace(e));
            dingUtils.sendNotify("企业微信推送消息失败", 0L,e.getError().getErrorCode() + "", "消息发送失败，企业微信返回信息的错误码为；" + e.getError().getErrorCode() + "错误信息为：" + e.getMessage());
        }
        return DefaultResult.error();
    }
    
    /**
     * 发送模板消息
     *
     * @param request 模板消息请求参数
     * @return 微信企业的应答结果
     */
    public IResult<WxCpMessageSendResult> sendTemplateMessage(TemplateMessageRequest request) {
        // request must be non-null; a null cid throws IllegalArgumentException rather than
        // returning an error result.
        Assert.notNull(request.getCid(), "cid不能为空");
        // Only cid is taken from the caller for routing; corpId and suit id come from the
        // installed normal application, and the agent id comes from its lookup.
        ApplicationInstallDO normalApplication = applicationInstallService.findInstalledNormalApplication(request.getCid());
        if (normalApplication == null) {
            return DefaultResult.error("未查询到当前公司安装的普通应用, cid = " + request.getCid());
        }
        String corpId = normalApplication.getCorpId();
        String suitId = normalApplication.getSuitId();
        String agentId = this.wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, suitId);
        if (agentId == null) {
            return DefaultResult.error(String.format("未查询到agentId: corpId=%s, suitId=%s", corpId, suitId));
        }
        WxCpTemplateMessage message = new WxCpTemplateMessage();
        // toUser is copied from the request as is; no pipe-joining is done here, and the agent id
        // stays a string.
        message.setToUser(request.getToUser());
        message.setAgentId(agentId);
        message.setMsgType("template_msg");
        message.setEnableIdTrans(1);
        message.setSelectedTicketList(request.getSelectedTicketList());
        // The request's template body is converted by the JSON round trip in convert2TemplateMsg.
        WxCpTemplateMessage.TemplateMsg templateMsg = convert2TemplateMsg(request.getTemplateMsg());
        message.setTemplateMsg(templateMsg);
        WxCpMessageSendResult result;
        // Only the API call is inside the try; an API error becomes an error result whose text
        // includes the error code and message.
        try {
            result = wxCpService.sendTemplateMessage(corpId, suitId, message);
        } catch (WxErrorException wxErrorException) {
            WxError error = wxErrorException.getError();
            log.error("调用企微api发送模板消息异常:{}", error);
            return DefaultResult.error(String.format("调用企微api发送模板消息异常: errorCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
        }
        return DefaultResult.success(result);
    }
    
    /**
     * 发送模板卡片消息
     *
     * @return 微信企业的应答结果
     */
    public IResult<WxCpMessageSendResult> sendTemplateCardMessage(String corpId, String suitId, String toWechatUserid,
                                                                  WxCpTemplateCardMessage message) {
        // The caller builds the card body; this method fills in recipient, agent id, type and ID
        // translation, overwriting any values already set on message.
        String agentId = this.wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, suitId);
        if (agentId == null) {
            return DefaultResult.error(String.format("未查询到agentId: corpId=%s, suitId=%s", corpId, suitId));
        }
        // Exactly one recipient user id is set; nothing is joined.
        message.setToUser(toWechatUserid);
        message.setAgentId(agentId);
        message.setMsgType("template_card");
        message.setEnableIdTrans(1);
        WxCpMessageSendResult result;
        try {
            // Logged at info level with the message's own JSON form before sending.
            log.info("wxCpService.sendTemplateCardMessage message {}", message.toJson());
            result = wxCpService.sendTemplateCardMessage(corpId, suitId, message);
        } catch (WxErrorException wxErrorException) {
            WxError error = wxErrorException.getError();
            log.error("调用企微api发送模板消息异常:{}", error);
            // Error handling matches sendTemplateMessage: the error code and message go into the
            // returned error text, and no notification is sent.
            return DefaultResult.error(String.format("调用企微api发送模板消息异常: errorCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
        }
        return DefaultResult.success(result);
    }
    
    /**
     * Serialises the request's template body to JSON and parses it back as the client's
     * TemplateMsg type, so the copy depends on both classes using the same JSON field names.
     */
    private WxCpTemplateMessage.TemplateMsg convert2TemplateMsg(TemplateMessageRequest.TemplateMsg templateMsg) {
        return JsonUtil.toObj(JsonUtil.toJson(templateMsg), WxCpTemplateMessage.TemplateMsg.class);
    }

    /**
     * 获取WxCpMessage对象，多个接收人以“|”分隔
     *
     * @param userIds user ids
     * @param partyIds party ids
     * @param agentid 应用 ID
     */
    private static WxCpMessage getWxCpMessage(List<String> userIds, List<Integer> partyIds, int agentid) {
        // A null or empty user list leaves toUser unset. Two or more ids are joined with '|' and
        // the last character is cut off, so ["a","b","c"] builds "a|b|c|" and becomes "a|b|c". A
        // single id is set unchanged.
        WxCpMessage message = new WxCpMessage();
        if (userIds != null && userIds.size() > 0) {
            if (userIds.size() > 1) {
                StringBuilder sb_userId = new StringBuilder();
                for (String userId : userIds) {
                    sb_userId.append(userId);
                    sb_userId.append("|");
                }
                message.setToUser(sb_userId.toString().substring(0, sb_userId.toString().length() - 1));
            } else {
                message.setToUser(userIds.get(0));
            }
        }
        // Department ids follow the same rule: [2, 15] builds "2|15|" and becomes "2|15", while a
        // single id 7 becomes "7".
        if (partyIds != null && partyIds.size() > 0) {
            if (partyIds.size() > 1) {
                StringBuilder sb_partyId = new StringBuilder();
                for (Integer partyId : partyIds) {
                    sb_partyId.append(partyId + "|");
                }
                message.setToParty(sb_partyId.toString().substring(0, sb_partyId.toString().length() - 1));
            } else {
                message.setToParty(partyIds.get(0) + "");
            }
        }
        // Set in every case, so the message always carries the agent id even when both recipient
        // lists are empty.
        message.setAgentId(agentid);
        return message;
    }
    /**
     * 获取图文消息对象
     * @param title 标题
     * @param description 描述
     * @param url url
     * @param picurl 图片链接
     */
    private static NewArticle getNewArticle(String title, String description, String url, String picurl) {
        // All four fields are copied as given; description and picurl may be null.
        NewArticle newArticle = new NewArticle();
        newArticle.setTitle(title);
        newArticle.setDescription(description);
        newArticle.setUrl(url);
        newArticle.setPicUrl(picurl);
        return newArticle;
    }
    private boolean enableIdTrans(String content) {
        if (content == null) {
            return false;
        }
        if (content.contains("$userName=") || content.contains("$departmentName=")) {
            return true;
        }
        return false;
    }

}
