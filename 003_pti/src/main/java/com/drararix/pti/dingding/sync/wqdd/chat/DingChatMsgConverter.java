/*
 * Turns an internal message DTO into a DingTalk group-chat message: an OA approval card, a link
 * card or plain text. transfer first rewrites the DTO's URL into a sign-on URL through the SSO
 * facade. It then picks a builder by notice type and by whether a URL exists. generateApplyMsg and
 * generateLinkMsg build the cards, and generateTextMsg is also called directly by the sender for
 * welcome text. transfer changes the DTO it receives, so the builders read the rewritten URL.
 */
package com.drararix.pti.dingding.sync.wqdd.chat;

import com.alibaba.fastjson.JSONObject;
import com.dingtalk.api.request.OapiChatSendRequest.Body;
import com.dingtalk.api.request.OapiChatSendRequest.Form;
import com.dingtalk.api.request.OapiChatSendRequest.Head;
import com.dingtalk.api.request.OapiChatSendRequest.Link;
import com.dingtalk.api.request.OapiChatSendRequest.Msg;
import com.dingtalk.api.request.OapiChatSendRequest.Oa;
import com.dingtalk.api.request.OapiChatSendRequest.Text;
import com.google.gson.reflect.TypeToken;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.sso.DingSSOFacade;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;
import com.drararix.pti.dingding.domain.request.sso.GenerateCodeRequest;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DingChatMsgConverter implements IChatMsgConverter {

    private static final Logger log = LoggerFactory.getLogger(DingChatMsgConverter.class);


    @Resource
    private DingSSOFacade dingSSOFacade;

    /**
     * Returns the message to send; callers are expected to have replaced a null content with "",
     * since content is concatenated into link and text bodies.
     */
    @Override
    public Msg transfer(LinkCorpVO linkCorpVO, WqMsgDTO wqMsgDTO) {
        Msg msg = null;
        String webViewUrl = wqMsgDTO.getUrl();
        String noticeType = wqMsgDTO.getType();
        String msgUrl = null;
        if (StringUtils.isNotBlank(webViewUrl)) {
            GenerateCodeRequest request = new GenerateCodeRequest();
            // Relative paths get the corp's addressIn prefix, so "/a/b" becomes addressIn +
            // "/a/b"; values starting with http: or https: pass through unchanged.
            if (!webViewUrl.startsWith("http:") && !webViewUrl.startsWith("https:")) {
                webViewUrl = linkCorpVO.getAddressIn() + webViewUrl;
            }
            request.setCorpId(linkCorpVO.getLinkCid());
            request.setSsoUrl(webViewUrl);
            // The facade turns the full URL into a sign-on URL for the linked corp; if its data is
            // null, msgUrl stays null and non-approval messages fall to the text branch.
            Response<String> response = dingSSOFacade.getGenerateCodeUrl(request);
            String ssoUrl = response.getData();
            msgUrl = ssoUrl;
        }
        // The DTO's URL is overwritten even when a blank input leaves msgUrl null;
        // generateApplyMsg reads this field later, so this must happen before dispatch.
        wqMsgDTO.setUrl(msgUrl);

        String content = wqMsgDTO.getContent();
        log.info("chatmsg  准备发送给钉钉---wqMsgDTO{}", JSONObject.toJSONString(wqMsgDTO));
        // Approval, attendance and sign-in result notices become OA cards whether or not a URL
        // exists; all other types become a link card when msgUrl is set, else text.
        if (StringUtils.equals("apply", noticeType) || StringUtils.equals("attendance", noticeType) || StringUtils.equals("signin_result", noticeType)) {
            msg = generateApplyMsg(wqMsgDTO);
        } else {

            if (msgUrl != null) {
                if (wqMsgDTO.getMessage() != null) {
                    // Both link branches pass the same fixed picture value, with the message list
                    // appended to the content when present.
                    msg = generateLinkMsg(wqMsgDTO.getTitle(), content + wqMsgDTO.getMessage(), msgUrl, "@lALPBY0V4-mwLpfMyMzI");
                } else {
                    msg = generateLinkMsg(wqMsgDTO.getTitle(), content, msgUrl, "@lALPBY0V4-mwLpfMyMzI");
                }
            } else {
                if (wqMsgDTO.getMessage() != null) {
                    if (wqMsgDTO.getTitle() != null) {
                        // Text is "title:content" followed by the message list when present, e.g.
                        // title "Leave" and content "approved" with no list give "Leave:approved".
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
        }
        return msg;
    }

    /**
     * Builds an OA card with a fixed head text and background colour, the DTO's title and optional
     * content, and one form row per non-empty message line; both card URLs come from the URL set
     * in transfer.
     */
    public Msg generateApplyMsg(WqMsgDTO wqMsgDTO) {
        Msg msg = new Msg();
        Oa oa = new Oa();
        msg.setOa(oa);
        Head head = new Head();
        oa.setHead(head);
        oa.getHead().setText("审批");
        oa.getHead().setBgcolor("FFBBBBBB");
        Body body = new Body();
        oa.setBody(body);
        body.setTitle(wqMsgDTO.getTitle());
        String content = wqMsgDTO.getContent();
        if (StringUtils.isNotBlank(content)) {
            body.setContent(content);
        }
        List<String> messageList = null;
        List<String> messages = wqMsgDTO.getMessage();
        try {
            // Round-trips the message list through JSON to get a List<String>; if that throws, a
            // link card with content plus the list as its text and an empty picture is returned
            // instead.
            messageList = GsonUtil.fromJson(JSONObject.toJSONString(messages), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            return generateLinkMsg(wqMsgDTO.getTitle(), content + wqMsgDTO.getMessage(), wqMsgDTO.getUrl(), "");
        }
        List<Form> formList = new ArrayList<>();
        if (messageList != null) {
            for (String str : messageList) {
                if (StringUtils.isEmpty(str)) {
                    continue;
                }
                Form form = new Form();
                formList.add(form);
                // split "key:value" lines into a form row; otherwise the whole line is the value
                String separator = null;
                // Separator priority is full-width colon, then ASCII colon, then space; the first
                // kind found in the line is the one used.
                if (str.indexOf("：") != -1) {
                    separator = "：";
                } else if (str.indexOf(":") != -1) {
                    separator = ":";
                } else if (str.indexOf(" ") != -1) {
                    separator = " ";
                }
                boolean separated = false;
                if (separator != null) {
                    // Only an exact two-part split makes a key/value row, e.g. "Reason：sick" gives
                    // key "Reason：" and value "sick"; "Leave 2 days" splits into three and "key:"
                    // into one (split drops trailing empties), so both go whole into the value.
                    String[] arr = str.split(separator);
                    separated = (arr != null && arr.length == 2);
                    if (separated) {
                        form.setKey(arr[0] + separator);
                        form.setValue(arr[1]);
                    }
                }
                if (!separated) {
                    form.setKey("");
                    form.setValue(str);
                }
            }
        }
        body.setForm(formList);
        oa.setMessageUrl(wqMsgDTO.getUrl());
        oa.setPcMessageUrl(wqMsgDTO.getUrl());
        msg.setMsgtype("oa");
        return msg;
    }

    /**
     * Builds a link card; picMediaId is put into the picture URL field as given.
     */
    public Msg generateLinkMsg(String title, String text, String msgUrl, String picMediaId) {
        Msg msg = new Msg();
        msg.setMsgtype("link");
        msg.setLink(new Link());
        msg.getLink().setTitle(title);
        msg.getLink().setText(text);
        msg.getLink().setMessageUrl(msgUrl);
        msg.getLink().setPicUrl(picMediaId);
        return msg;
    }

    /**
     * Wraps plain text in a text-type message; DingChatMsgOut also uses it for the welcome word.
     */
    @Override
    public Msg generateTextMsg(String text) {
        Msg msg = new Msg();
        msg.setMsgtype("text");
        msg.setText(new Text());
        msg.getText().setContent(text);
        return msg;
    }
}
