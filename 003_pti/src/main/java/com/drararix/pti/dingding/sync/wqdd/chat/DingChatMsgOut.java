/*
 * Sends a converted message to a per-employee DingTalk group chat, creating that chat on first
 * use. send checks in turn that the company is linked, that chat sending is enabled, that the
 * employee is on the configured eid list and is linked, and that there is something to send. Then
 * it converts the DTO, resolves the chat id and calls ChatSend with a token for the company.
 * getChatid reads the stored cid/eid chat mapping and, when it is missing, creates the chat and
 * the mapping under a Redis lock.
 */
package com.drararix.pti.dingding.sync.wqdd.chat;

import com.dingtalk.api.request.OapiChatSendRequest;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.req.chat.ChatCreateReq;
import com.drararix.pti.dingding.dd.req.chat.ChatSendReq;
import com.drararix.pti.dingding.dd.service.chat.ChatCreate;
import com.drararix.pti.dingding.dd.service.chat.ChatSend;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.inner.biz.core.LinkEmpChatService;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;
import com.drararix.pti.dingding.inner.dal.model.LinkEmpChatDO;
import com.drararix.pti.dingding.lock.LockkeyGenerator;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.chat.IChatMsgOut;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.shared.user.api.KVConfigApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DingChatMsgOut implements IChatMsgOut {

    private static final Logger log = LoggerFactory.getLogger(DingChatMsgOut.class);


    @Resource
    private DingDevTokenService dingDevTokenService;
    @Resource
    private ICompany company;
    @Resource
    private IChatMsgConverter chatMsgConverter;
    @Resource
    private LinkEmpService linkEmpService;
    @Resource
    private LinkEmpChatService linkEmpChatService;
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    @Resource
    private ChatSend chatSend;
    @Resource
    private ChatCreate chatCreate;
    @Resource
    private KVConfigApi kvConfigApi;

    /**
     * Per-company key-value config: either "_ALL_" (any case) to allow every employee, or a
     * comma-separated list of eids.
     */
    private final String CHAT_SEND_EIDS_KEY = "chat_send_eids";


    /**
     * Returns success(false) when the company or employee is not linked and success(true) when
     * config or empty content means nothing is sent; an error response comes only from a
     * DingException inside the send block.
     */
    @Override
    public Response<Boolean> send(WqMsgDTO wqMsgDTO) {
        Long cid = wqMsgDTO.getCid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        if (linkCorpVO == null) {
            log.error("cid:{},is not link", cid);
            return Response.success(false);
        }
        // The profile defaults to "N" when unset, so chat sending stays off unless a company sets
        // it to Y (case ignored).
        String chatSendV = linkCompanyProfileService.getLinkCompanyProfileDO(cid, CompanyProfileNameEnum.CHAT_SEND.name(), "N");
        if (!"Y".equalsIgnoreCase(chatSendV)) {
            log.error("cid:{},is not send chatMsg", cid);
            return Response.success(true);
        }
        String chatSendEids = kvConfigApi.getValue(cid, CHAT_SEND_EIDS_KEY, String.class, "");
        if (Argument.isBlank(chatSendEids)) {
            log.error("kvConfigApi.getStringValue cid:{},chatSendEids is blank", cid);
            return Response.success(true);
        } else {
            log.error("kvConfigApi.getStringValue cid:{},chatSendEids:{}", cid, chatSendEids);
        }
        if (!"_ALL_".equalsIgnoreCase(chatSendEids)) {
            // Each entry must parse as an integer: "12,34" lets eid 34 through, while an entry
            // such as " 34" makes Integer.valueOf throw out of send.
            String[] eids = chatSendEids.split(",");
            Set<Integer> sets = new HashSet<>();
            for (String eid : eids) {
                sets.add(Integer.valueOf(eid));
            }
            if (!sets.contains(wqMsgDTO.getEid())) {
                log.error("chatSendEids is blank", cid);
                return Response.success(true);
            }
        } else {
            log.error("kvConfigApi.getStringValue cid:{},all send chatMsg", cid);
        }

        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, wqMsgDTO.getEid());
        if (linkEmpDO == null) {
            log.error("cid:{},eid:{} is not link", cid, wqMsgDTO.getEid());
            return Response.success(false);
        }
        ChatSendReq req = new ChatSendReq();
        // The message is dropped only when content is blank and the message list is null; a null
        // content with a list is set to "" so the converter's concatenations do not produce
        // "null".
        if (Argument.isBlank(wqMsgDTO.getContent()) && wqMsgDTO.getMessage() == null) {
            log.error("chatMsg_wqMsgDTO.getContent is blank && wqMsgDTO.getMessage is null return");
            return Response.success(true);
        }
        if (wqMsgDTO.getContent() == null) {
            log.error("chatMsg_wqMsgDTO.getContent null,set blank");
            wqMsgDTO.setContent("");
        }
        // Conversion runs before the try, so only a DingException from chat resolution, token
        // lookup or sending is turned into an error response.
        OapiChatSendRequest.Msg msg = chatMsgConverter.transfer(linkCorpVO, wqMsgDTO);
        try {
            String chatId = getChatid(linkCorpVO, cid, linkEmpDO.getEid());
            req.setCid(cid);
            req.setLinkCid(linkCorpVO.getLinkCid());
            req.setChatid(chatId);
            req.setMsg(msg);
            req.setToken(dingDevTokenService.getToken(cid));
            chatSend.exec(req);
        } catch (DingException e) {
            log.error("ChatMsg_send_fail:{}", ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMsg());
        }
        return Response.success(true);
    }


    /**
     * Returns null when the employee is not linked; otherwise the stored chat id or a newly
     * created one.
     */
    private String getChatid(LinkCorpVO linkCorpVO, Long cid, Integer eid) throws DingException {
        LinkEmpChatDO linkEmpChatDOQuery = new LinkEmpChatDO();
        linkEmpChatDOQuery.setCid(cid);
        linkEmpChatDOQuery.setEid(eid);
        LinkEmpChatDO linkEmpChatDO = linkEmpChatService.getLinkEmpChatDO(linkEmpChatDOQuery);
        if (linkEmpChatDO == null) {
            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
            if (linkEmpDO == null) {
                return null;
            }
            String lockKey = LockkeyGenerator.getDevToken(linkCorpVO.getLinkCid(), linkEmpDO.getLinkEid());
            // The lock is keyed by linked corp and linked employee, and the mapping is read again
            // once it is held, so two concurrent first sends create only one chat and one mapping
            // row.
            RLock rLock = RedisLock.lock(lockKey, TimeUnit.SECONDS, 5);
            try {
                linkEmpChatDO = linkEmpChatService.getLinkEmpChatDO(linkEmpChatDOQuery);
                if (linkEmpChatDO == null) {
                    LinkCompanyProfileDO linkCompanyProfileDO = linkCompanyProfileService.getLinkCompanyProfileDO(cid, CompanyProfileNameEnum.CHAT_NAME.name());
                    // The chat name comes from the CHAT_NAME profile and falls back to a fixed
                    // default when that profile row is absent.
                    String chatName = "hrec消息";
                    if (linkCompanyProfileDO != null) {
                        chatName = linkCompanyProfileDO.getProfileValue();
                    }
                    ChatCreateReq req = new ChatCreateReq();
                    req.setCid(cid);
                    req.setLinkCid(linkCorpVO.getLinkCid());
                    req.setName(chatName);
                    List<String> useridList = new ArrayList<>();
                    // Members are the CHAT_USERIDS entries plus the employee's link id, added only
                    // if not already listed; e.g. "u1,u2" for employee u3 gives [u1, u2, u3] with
                    // u1 as owner, and an empty profile makes the employee the only member and
                    // owner.
                    String userIds = linkCompanyProfileService.getLinkCompanyProfileDO(cid, CompanyProfileNameEnum.CHAT_USERIDS.name(), "");
                    if (Argument.isNotBlank(userIds)) {
                        String[] ss = userIds.split(",");
                        for (String s : ss) {
                            useridList.add(s);
                        }
                    }
                    String linkEid = linkEmpDO.getLinkEid();
                    if (!useridList.contains(linkEid)) {
                        useridList.add(linkEid);
                    }
                    req.setOwner(useridList.get(0));
                    req.setUseridlist(useridList);
                    req.setToken(dingDevTokenService.getToken(cid));
                    String chatid = chatCreate.exec(req);
                    // The mapping is saved before the welcome message, so the chat is reused even
                    // if that message fails.
                    LinkEmpChatDO linkEmpChatDOCreate = new LinkEmpChatDO();
                    linkEmpChatDOCreate.setCid(cid);
                    linkEmpChatDOCreate.setEid(linkEmpDO.getEid());
                    linkEmpChatDOCreate.setLinkCid(linkCorpVO.getLinkCid());
                    linkEmpChatDOCreate.setLinkEid(linkEmpDO.getLinkEid());
                    linkEmpChatDOCreate.setChatId(chatid);
                    linkEmpChatDOCreate.setChatName(chatName);
                    linkEmpChatService.create(linkEmpChatDOCreate);

                    String welcomeWord = linkCompanyProfileService.getLinkCompanyProfileDO(cid, CompanyProfileNameEnum.WELCOME_WORD.name(), "");
                    if (Argument.isNotBlank(welcomeWord)) {
                        // The welcome word is sent only for a newly created chat; any exception is
                        // logged and swallowed so the new chat id is still returned.
                        try {
                            ChatSendReq chatSendReq = new ChatSendReq();
                            OapiChatSendRequest.Msg msg = chatMsgConverter.generateTextMsg(welcomeWord);
                            chatSendReq.setCid(cid);
                            chatSendReq.setLinkCid(linkCorpVO.getLinkCid());
                            chatSendReq.setChatid(chatid);
                            chatSendReq.setMsg(msg);
                            chatSendReq.setToken(dingDevTokenService.getToken(cid));
                            chatSend.exec(chatSendReq);
                        } catch (Exception e) {
                            log.error("ChatMsg_send_welcome_fail:{}", ExceptionUtils.getStackTrace(e));
                        }
                    }
                    return chatid;
                }
            } finally {
                // Runs on every path out of the locked block, including the early return of the
                // new chat id and exceptions from chat creation.
                rLock.unlock();
            }
        }
        // Reached when either the first read or the read under the lock found a mapping.
        return linkEmpChatDO.getChatId();
    }
}
