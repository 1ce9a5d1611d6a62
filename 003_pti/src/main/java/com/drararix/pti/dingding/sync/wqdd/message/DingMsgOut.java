/*
 * Sends one notification to one linked employee. It first resolves the linked company, the
 * employee's linked id and the main dev app. A relative URL is completed with the company's
 * internal address and then swapped for an SSO URL. The message shape is chosen by notice type and
 * by whether a URL exists: OA form through the converter, link, or plain text. The message is then
 * sent through the async-send service with a dev token. Missing links and empty messages return
 * success responses, and a DingException returns an error response.
 */
package com.drararix.pti.dingding.sync.wqdd.message;

import com.alibaba.fastjson.JSONObject;
import com.dingtalk.api.request.OapiMessageCorpconversationAsyncsendV2Request;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.core.LinkCompanyConfigService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.sso.DingSSOFacade;
import com.drararix.pti.dingding.cons.AppRoleEnum;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.req.message.TopapiMessageCorpconversationAsyncsendV2Req;
import com.drararix.pti.dingding.dd.service.message.TopapiMessageCorpconversationAsyncsendV2;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;
import com.drararix.pti.dingding.domain.request.sso.GenerateCodeRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.message.IMsgOut;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import java.util.Arrays;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 钉钉的消息发送
 * </p>
 *
 */
@Component
public class DingMsgOut implements IMsgOut {
    private static final Logger log = LoggerFactory.getLogger(DingMsgOut.class);

    @Resource
    private TopapiMessageCorpconversationAsyncsendV2 topapiMessageCorpconversationAsyncsendV2;

    @Resource
    private DingDevTokenService dingDevTokenService;

    @Resource
    private ICompany company;

    @Resource
    private IMessageConverter messageConverter;

    @Resource
    private LinkEmpService linkEmpService;

    @Resource
    private CorpAppService corpAppService;

    @Resource
    private LinkCompanyConfigService linkCompanyConfigService;

    @Resource
    private DingSSOFacade dingSSOFacade;

    @Override
    public Response<Boolean> send(WqMsgDTO wqMsgDTO) {
        Long cid = wqMsgDTO.getCid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        // An unlinked company or employee is logged and reported as a successful response carrying
        // false, not as an error.
        if (linkCorpVO == null) {
            log.error("cid:{},is not link", cid);
            return Response.success(false);
        }
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, wqMsgDTO.getEid());
        if (linkEmpDO == null) {
            log.error("cid:{},eid:{} is not link", cid, wqMsgDTO.getEid());
            return Response.success(false);
        }
        // The main dev app's id is used below as the request's agent id.
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, AppRoleEnum.DING_DEV_MAIN.name());
        TopapiMessageCorpconversationAsyncsendV2Req req = new TopapiMessageCorpconversationAsyncsendV2Req();
        OapiMessageCorpconversationAsyncsendV2Request.Msg msg = null;
        //相对地址补上公司地址，再换成单点登录地址
        String webViewUrl = wqMsgDTO.getUrl();
        String noticeType = wqMsgDTO.getType();
        String msgUrl = null;
        if (StringUtils.isNotBlank(webViewUrl)) {
            GenerateCodeRequest request = new GenerateCodeRequest();
            // Only URLs starting with "http:" or "https:" count as absolute. For example,
            // "/task/7" becomes the internal address followed by "/task/7" before it is wrapped as
            // an SSO URL.
            if (!webViewUrl.startsWith("http:") && !webViewUrl.startsWith("https:")) {
                webViewUrl = linkCorpVO.getAddressIn() + webViewUrl;
            }
            request.setCorpId(linkCorpVO.getLinkCid());
            request.setSsoUrl(webViewUrl);
            // The data of the facade's response becomes the message URL as returned.
            Response<String> response = dingSSOFacade.getGenerateCodeUrl(request);
            String ssoUrl = response.getData();
            msgUrl = ssoUrl;
        }

        // Overwrites the caller's DTO URL with the SSO URL, or with null when no URL was given, so
        // the converter sees the same value.
        wqMsgDTO.setUrl(msgUrl);
        // With neither content nor message lines nothing is sent, yet the call still reports true.
        if (Argument.isBlank(wqMsgDTO.getContent()) && wqMsgDTO.getMessage() == null) {
            log.error("wqMsgDTO.getContent is blank && wqMsgDTO.getMessage is null return");
            return Response.success(true);
        }
        // Empty content keeps the later concatenations from inserting the text "null" when only
        // message lines exist.
        if (wqMsgDTO.getContent() == null) {
            log.error("wqMsgDTO.getContent null,set blank");
            wqMsgDTO.setContent("");
        }
        String content = wqMsgDTO.getContent();
        log.info("消息发送给钉钉---wqMsgDTO{}", JSONObject.toJSONString(wqMsgDTO));
        // These three notice types always become OA form messages through the converter, whatever
        // the URL.
        if (StringUtils.equals("apply", noticeType) || StringUtils.equals("attendance", noticeType)
                || StringUtils.equals("signin_result", noticeType)) {
            msg = messageConverter.transfer(wqMsgDTO);
        } else if (msgUrl != null) {
            if (wqMsgDTO.getMessage() != null) {
                msg = generateLinkMsg(wqMsgDTO.getTitle(), content + wqMsgDTO.getMessage(), msgUrl, "@lALPBY0V4-mwLpfMyMzI");
            } else {
                msg = generateLinkMsg(wqMsgDTO.getTitle(), content, msgUrl, "@lALPBY0V4-mwLpfMyMzI");
            }
        } else {
            // Without a URL, plain text is sent, prefixed by "title:" when a title exists. For
            // example, title "Leave" and content "ok" give "Leave:ok".
            if (wqMsgDTO.getMessage() != null) {
                if (wqMsgDTO.getTitle() != null) {
                    msg = generateTextMsg(wqMsgDTO.getTitle() + ":" + content + wqMsgDTO.getMessage());
                } else {
                    msg = generateTextMsg(content + wqMsgDTO.getMessage());
                }
            } else {
                if (wqMsgDTO.getTitle() != null) {
                    msg = generateTextMsg(wqMsgDTO.getTitle() + ":" + content);
                } else {
                    msg = generateTextMsg(content);
                }
            }
        }
        req.setMsg(msg);
        // The message goes to a single recipient, the employee's linked id.
        req.setUserIdList(Arrays.asList(linkEmpDO.getLinkEid()));
        // The app id is held as a string and parsed to a long here.
        req.setAgentId(Long.valueOf(corpAppDO.getAppId()));
        req.setCid(cid);
        req.setLinkCid(linkCorpVO.getLinkCid());
        try {
            // The token lookup sits inside the try, so its DingException also becomes an error
            // response carrying the exception's message.
            req.setToken(dingDevTokenService.getToken(cid));
            topapiMessageCorpconversationAsyncsendV2.exec(req);
        } catch (DingException e) {
            log.error("sendmessge_fail:{}", ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMsg());
        }
        return Response.success(true);
    }

    /**
     * Wraps the given text in a text-type message.
     */
    public OapiMessageCorpconversationAsyncsendV2Request.Msg generateTextMsg(String text) {
        OapiMessageCorpconversationAsyncsendV2Request.Msg msg = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
        msg.setMsgtype("text");
        msg.setText(new OapiMessageCorpconversationAsyncsendV2Request.Text());
        msg.getText().setContent(text);
        return msg;
    }

    /**
     * Builds a link-type message with the title, text, URL and picture media id.
     */
    public OapiMessageCorpconversationAsyncsendV2Request.Msg generateLinkMsg(String title,
                                                                             String text,
                                                                             String msgUrl, String picMediaId) {
        OapiMessageCorpconversationAsyncsendV2Request.Msg msg = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
        msg.setMsgtype("link");
        msg.setLink(new OapiMessageCorpconversationAsyncsendV2Request.Link());
        msg.getLink().setTitle(title);
        msg.getLink().setText(text);
        msg.getLink().setMessageUrl(msgUrl);
        msg.getLink().setPicUrl(picMediaId);
        return msg;
    }
}
