// Stand-in for the maker's remote service com.drararix.shared.message.api.client.NoticeApi: in-memory implementation over MessageStore, written from the callers.
package com.drararix.shared.message.api.client;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.message.api.dto.NoticeRuleDTO;
import com.drararix.shared.message.api.request.NoticeRuleListRequest;
import com.drararix.shared.message.api.request.SaveAndSendNoticeRequest;
import com.drararix.shared.message.api.request.SaveNoticeRuleRequest;
import com.drararix.shared.message.api.request.SendWebSocketRequest;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class LocalNoticeApi implements NoticeApi {
    @Resource
    private MessageStore store;

    /** enabledStatus ENABLE keeps rules with enabled 1, DISABLE those with enabled 0; paged by nowPageIndex/pageSize. */
    @Override
    public Response<Page<NoticeRuleDTO>> noticeRuleList(NoticeRuleListRequest request) {
        List<NoticeRuleDTO> all = store.rules.stream().filter(r -> Objects.equals(r.getCid(), request.getCid()))
                .filter(r -> request.getEnabledStatus() == null
                        || ("ENABLE".equals(request.getEnabledStatus()) == Integer.valueOf(1).equals(r.getEnabled())))
                .collect(Collectors.toList());
        int size = request.getPageSize() <= 0 ? Math.max(all.size(), 1) : request.getPageSize();
        int index = Math.max(request.getNowPageIndex(), 1);
        Page<NoticeRuleDTO> page = new Page<>(all.size(), (all.size() + size - 1) / size, size);
        page.setList(all.stream().skip((long) (index - 1) * size).limit(size).collect(Collectors.toList()));
        return Response.success(page);
    }

    /** Saves a new rule, or replaces the rule with the request's bid; answers the rule's bid. */
    @Override
    public Response<String> saveNoticeRule(SaveNoticeRuleRequest request) {
        if (request.getCid() == null || request.getNoticeRuleTitle() == null) {
            return Response.error("缺少cid或提醒规则名称");
        }
        NoticeRuleDTO rule = new NoticeRuleDTO();
        BeanUtils.copyProperties(request, rule);
        rule.setCid(request.getCid());
        if (rule.getBid() == null) {
            rule.setBid(UUID.randomUUID().toString().replace("-", ""));
        } else {
            store.rules.removeIf(r -> rule.getBid().equals(r.getBid()) && Objects.equals(r.getCid(), rule.getCid()));
        }
        store.rules.add(rule);
        return Response.success(rule.getBid());
    }

    @Override
    public Response<Boolean> saveAndSendNotice(SaveAndSendNoticeRequest request) {
        if (request.getUids() == null || request.getUids().length == 0 || request.getNoticeAppItem() == null) {
            return Response.error("缺少接收人或消息内容");
        }
        for (Long uid : request.getUids()) {
            store.notices.add(new MessageStore.Notice(request.getCid(), uid, request.getNoticeAppItem()));
        }
        return Response.success(true);
    }

    @Override
    public Response<Boolean> sendWebSocket(SendWebSocketRequest request) {
        if (request.getUid() == null || request.getWebSocketMsgDTO() == null) {
            return Response.error("缺少接收人或消息内容");
        }
        store.pushes.add(new MessageStore.Push(request.getUid(), request.getWebSocketMsgDTO()));
        return Response.success(true);
    }
}
