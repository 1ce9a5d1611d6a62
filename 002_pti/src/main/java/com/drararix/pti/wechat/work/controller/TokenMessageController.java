/*
 * Answers TokenMessageApi calls with three kinds of data: WeCom access tokens, id mappings and
 * template-card messages. Tokens and admin users come from WxApplicationService or the provider
 * token call. Id mappings between local cid/eid and WeCom corpId/userId are read from
 * linked-company, linked-employee and permanent-code records. Single lookups return a successful
 * Response with null data when no record matches. Batch lookups either record null for a missing
 * id or leave it out, depending on the method.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.TokenMessageApi;
import com.drararix.pti.wechat.work.biz.bo.AppTemplateCardMessageBO;
import com.drararix.pti.wechat.work.biz.core.AppMessageSendService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.domain.request.CidByCorpIdRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndUserIdRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndUserIdsRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdByCidRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdListByCidSRequest;
import com.drararix.pti.wechat.work.domain.request.SendTemplateMessageRequest;
import com.drararix.pti.wechat.work.domain.request.UserIdListByEidsRequest;
import com.drararix.pti.wechat.work.domain.request.WxAccessTokenRequest;
import com.drararix.pti.wechat.work.domain.request.WxAdminUserRequest;
import com.drararix.pti.wechat.work.domain.request.WxNewAccessTokenRequest;
import com.drararix.pti.wechat.work.domain.request.WxPermanentCodeRequest;
import com.drararix.pti.wechat.work.domain.request.WxSuiteAccessTokenRequest;
import com.drararix.pti.wechat.work.domain.response.SendMessageResponse;
import com.drararix.pti.wechat.work.wx.WxApplicationService;
import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TokenMessageApi 的服务端：token 与管理员经 WxApplicationService，id 对照取自关联公司、关联员工与永久授权码记录；
 * 模板卡片按 oid（公司）发给 touser 中的每个员工
 */
@RestController
public class TokenMessageController implements TokenMessageApi {

    @Autowired
    private WxApplicationService wxApplicationService;
    @Autowired
    private WxCpServiceApacheHttpClientImpl wxCpService;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    private AppMessageSendService appMessageSendService;

    @Override
    public Response<String> getWxAccessToken(WxAccessTokenRequest request) {
        // The service already returns a Response, so it is passed through as is rather than
        // rewrapped.
        return wxApplicationService.getWxAccessToken(request.getCorpId(), request.getSuiteId());
    }

    @Override
    @SneakyThrows
    public Response<String> getWxNewAccessToken(WxNewAccessTokenRequest request) {
        // The provider token is obtained from the caller-supplied corpId and providerSecret.
        // SneakyThrows lets the client's checked exception escape undeclared.
        return Response.success(wxCpService.getProviderAccessToken(request.getCorpId(), request.getProviderSecret()));
    }

    @Override
    public Response<String> getWxSuiteAccessToken(WxSuiteAccessTokenRequest request) {
        return wxApplicationService.getWxSuiteAccessToken(request.getSuiteId());
    }

    @Override
    public Response<String> getCorpIdByCid(CorpIdByCidRequest request) {
        // The corpId returned is the record's linkCid field, and it is null when no linked company
        // exists for the cid.
        LinkCompanyDO company = linkCompanyService.findByCid(request.getCid());
        return Response.success(company == null ? null : company.getLinkCid());
    }

    @Override
    public Response<Map<Long, String>> getCorpIdListByCids(CorpIdListByCidSRequest request) {
        Map<Long, String> corpIds = new HashMap<>();
        // Each cid reuses the single lookup by building a throwaway request through cid(). A cid
        // without a company is stored with a null value rather than omitted. Duplicate cids
        // collapse into one key.
        request.getCids().forEach(cid -> corpIds.put(cid, getCorpIdByCid(cid(cid)).getData()));
        return Response.success(corpIds);
    }

    @Override
    public Response<Map<Integer, String>> getUserIdListByEids(UserIdListByEidsRequest request) {
        Map<Integer, String> userIds = new HashMap<>();
        // Only employees that the service finds appear in the map, keyed by eid with their linked
        // user id. A repeated eid keeps the last value.
        linkEmpService.findByCidAndEids(request.getCid(), request.getEids()).forEach(e -> userIds.put(e.getEid(), e.getLinkEid()));
        return Response.success(userIds);
    }

    @Override
    public Response<Long> getCidByCorpId(CidByCorpIdRequest request) {
        LinkCompanyDO company = linkCompanyService.getCompanyByCorpId(request.getCorpId());
        return Response.success(company == null ? null : company.getCid());
    }

    @Override
    public Response<Map<String, String>> getCompanyInfoByCorpId(CidByCorpIdRequest request) {
        // Returns a map of cid and cname, or null data when corpId matches no company.
        return Response.success(companyInfo(linkCompanyService.getCompanyByCorpId(request.getCorpId())));
    }

    @Override
    public Response<Map<String, String>> getCompanyNameByCid(CorpIdByCidRequest request) {
        // Despite the method name, the result holds both cid and cname, built by the same helper
        // as the corpId lookup.
        return Response.success(companyInfo(linkCompanyService.findByCid(request.getCid())));
    }

    @Override
    public Response<Integer> getEidByCorpIdAndUserId(CorpIdAndUserIdRequest request) {
        LinkEmpDO emp = linkEmpService.findByCorpIdAndLinkEid(request.getCorpId(), request.getUserId());
        return Response.success(emp == null ? null : emp.getEid());
    }

    @Override
    public Response<Map<String, Integer>> getEidListByCorpIdAndUserIds(CorpIdAndUserIdsRequest request) {
        Map<String, Integer> eids = new HashMap<>();
        // Looks up each userId one at a time. Ids with no linked employee are skipped, so the map
        // may hold fewer entries than were requested.
        request.getUserIds().forEach(userId -> {
            LinkEmpDO emp = linkEmpService.findByCorpIdAndLinkEid(request.getCorpId(), userId);
            if (emp != null) {
                eids.put(userId, emp.getEid());
            }
        });
        return Response.success(eids);
    }

    @Override
    public Response<String> getWxPermanentCode(WxPermanentCodeRequest request) {
        WxPermanentCodeDO code = wxPermanentCodeService.findByCid(request.getCid());
        return Response.success(code == null ? null : code.getPermanentCode());
    }

    @Override
    public Response<String> getSuiteIdAndCorpIdByCid(WxPermanentCodeRequest request) {
        // Reads the same permanent-code record as getWxPermanentCode, but returns its suite and
        // corp ids instead of the code.
        WxPermanentCodeDO code = wxPermanentCodeService.findByCid(request.getCid());
        if (code == null) {
            return Response.success(null);
        }
        // A LinkedHashMap keeps suiteId before corpId in the JSON. For example, a record with
        // suite "s1" and corp "c1" yields {"suiteId":"s1","corpId":"c1"}.
        Map<String, String> ids = new LinkedHashMap<>();
        ids.put("suiteId", code.getSuiteid());
        ids.put("corpId", code.getCorpid());
        return Response.success(JsonUtil.toJson(ids));
    }

    @Override
    public Response<Map<Integer, String>> getQwAdminUserByCorpIdAndSuiteId(WxAdminUserRequest request) {
        return wxApplicationService.getQwAdminUser(request.getCorpId(), request.getSuiteId());
    }

    @Override
    public Response<SendMessageResponse> sendWechatTemplateCardMessage(SendTemplateMessageRequest request, Long oid) {
        // The JSON card is parsed anew for every recipient, because setCid and setEid change the
        // object. Sharing one instance would let each send see the previous recipient's eid. oid
        // is used as the company id for both the card and the send call.
        request.getTouser().forEach(eid -> {
            AppTemplateCardMessageBO card = JsonUtil.toObj(request.getSendMessageJson(), AppTemplateCardMessageBO.class);
            card.setCid(oid);
            card.setEid(eid);
            appMessageSendService.sendTemplateCardMessage(oid, eid, card);
        });
        // The result carries no SendMessageResponse payload. Any failure in a send surfaces as an
        // exception and stops the remaining recipients.
        return Response.success();
    }

    /**
     * Wraps a bare cid into the request type expected by getCorpIdByCid, so the batch method can
     * call it per id.
     */
    private static CorpIdByCidRequest cid(Long cid) {
        CorpIdByCidRequest request = new CorpIdByCidRequest();
        request.setCid(cid);
        return request;
    }

    /**
     * A missing company gives null, which callers return as null data. cid is turned into a
     * string, so a null cid becomes the text "null".
     */
    private static Map<String, String> companyInfo(LinkCompanyDO company) {
        if (company == null) {
            return null;
        }
        Map<String, String> info = new HashMap<>();
        info.put("cid", String.valueOf(company.getCid()));
        info.put("cname", company.getLinkCname());
        return info;
    }
}
