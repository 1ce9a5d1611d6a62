/*
 * Turns a notification DTO into a DingTalk OA work-notice message with a fixed head, a body
 * holding the DTO's title and optional content, and one form row per non-empty message line, plus
 * the DTO's URL for mobile and PC. Each line is split into a key and a value at the first kind of
 * separator it contains. If the lines can't be read as a string list, a link message is built
 * instead through generateLinkMsg.
 */
package com.drararix.pti.dingding.sync.wqdd.message;

import com.alibaba.fastjson.JSONObject;
import com.dingtalk.api.request.OapiMessageCorpconversationAsyncsendV2Request;
import com.google.gson.reflect.TypeToken;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 消息转换器
 * </p>
 *
 */
@Component
public class DingMessageConverter implements IMessageConverter {


    @Override
    public OapiMessageCorpconversationAsyncsendV2Request.Msg transfer(WqMsgDTO wqMsgDTO) {
        OapiMessageCorpconversationAsyncsendV2Request.Msg message = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
        OapiMessageCorpconversationAsyncsendV2Request.OA oa = new OapiMessageCorpconversationAsyncsendV2Request.OA();
        message.setOa(oa);
        oa.setHead(new OapiMessageCorpconversationAsyncsendV2Request.Head());
        oa.getHead().setText("审批");
        oa.getHead().setBgcolor("FFBBBBBB");
        OapiMessageCorpconversationAsyncsendV2Request.Body body = new OapiMessageCorpconversationAsyncsendV2Request.Body();
        oa.setBody(body);
        body.setTitle(wqMsgDTO.getTitle());
        String content = wqMsgDTO.getContent();
        // Blank content is left unset rather than sent as an empty or whitespace body.
        if (StringUtils.isNotBlank(content)) {
            body.setContent(content);
        }
        List<String> messages = wqMsgDTO.getMessage();
        List<String> messageList;
        try {
            // Round-trips the lines through fastjson and Gson to get a plain List<String>. If the
            // result is null it is replaced below by an empty list, which gives a body with no
            // form rows.
            messageList = GsonUtil.fromJson(JSONObject.toJSONString(messages), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            // When the conversion fails, the lines are appended in their list form with no
            // picture. For example, content "Done" and lines [a, b] give the text "Done[a, b]".
            return generateLinkMsg(wqMsgDTO.getTitle(), content + wqMsgDTO.getMessage(), wqMsgDTO.getUrl(), "");
        }
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        List<OapiMessageCorpconversationAsyncsendV2Request.Form> formList = new ArrayList<>();
        for (String s : messageList) {
            if (StringUtils.isEmpty(s)) {
                continue;
            }
            OapiMessageCorpconversationAsyncsendV2Request.Form form = new OapiMessageCorpconversationAsyncsendV2Request.Form();
            formList.add(form);
            String separator = null;
            // The full-width colon is checked first, then the ASCII colon, then a space. So
            // "Name：Tom a:b" splits on "：" into the key "Name：" and the value "Tom a:b".
            if (s.indexOf("：") != -1) {
                separator = "：";
            } else if (s.indexOf(":") != -1) {
                separator = ":";
            } else if (s.indexOf(" ") != -1) {
                separator = " ";
            }
            boolean separateSuccess = false;
            if (separator != null) {
                String[] split = s.split(separator);
                // Only a split into exactly two pieces counts. "a:b:c" gives three pieces and "a:"
                // gives one, because split drops trailing empty strings, so both keep an empty key
                // with the whole line as the value.
                separateSuccess = split != null && split.length == 2;
                if (separateSuccess) {
                    form.setKey(split[0] + separator);
                    form.setValue(split[1]);
                }
            }
            if (!separateSuccess) {
                form.setKey("");
                form.setValue(s);
            }
        }
        body.setForm(formList);

        oa.setMessageUrl(wqMsgDTO.getUrl());
        oa.setPcMessageUrl(wqMsgDTO.getUrl());
        message.setMsgtype("oa");
        return message;
    }

    /**
     * Builds a link-type message from the title, text, URL and picture id, with the same fields as
     * the sender's generateLinkMsg.
     */
    public OapiMessageCorpconversationAsyncsendV2Request.Msg generateLinkMsg(String title, String text, String msgUrl, String picMediaId) {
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
