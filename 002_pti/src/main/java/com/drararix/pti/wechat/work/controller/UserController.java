/*
 * Exposes user-id conversion endpoints between WeCom userId, openId and openUserId and the local
 * eid, plus a paged member-authorisation listing. It declares its own POST paths instead of
 * implementing an API interface. Each handler takes a JSON body, passes corpId or cid and the id
 * list to IUserFacade, and wraps the result in a successful Response. The facade defines what
 * happens for ids that cannot be converted; this class only forwards them.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.facade.IUserFacade;
import com.drararix.pti.wechat.work.domain.request.CidAndEidsRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndOpenIdsRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndOpenUserIdsRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndUserIdsRequest;
import com.drararix.pti.wechat.work.domain.request.WxListMemberAuthRequest;
import com.drararix.pti.wechat.work.domain.response.OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserId2OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserIdAndOpenIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.WxListMemberAuthResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/**
 * UserApi 的服务端（/user/getUserIdByMobile 不带企业，代码中没有对应实现，未提供）
 */
@RestController
public class UserController {

    @Autowired
    private IUserFacade userFacade;

    /**
     * Converts a corp's userIds to openIds and returns one pair entry per converted id.
     */
    @PostMapping("/user/userId2OpenId")
    public Response<List<UserIdAndOpenIdConvertResponse>> userId2OpenId(@RequestBody CorpIdAndUserIdsRequest request) {
        return Response.success(userFacade.userId2OpenId(request.getCorpId(), request.getUserIds()));
    }

    @PostMapping("/user/userId2OpenUserId")
    public Response<UserId2OpenUserIdConvertResponse> userId2OpenUserId(@RequestBody CorpIdAndUserIdsRequest request) {
        // Unlike the other conversions, this one returns a single response object rather than a
        // list.
        return Response.success(userFacade.userId2OpenUserId(request.getCorpId(), request.getUserIds()));
    }

    @PostMapping("/user/openId2UserId")
    public Response<List<UserIdAndOpenIdConvertResponse>> openId2UserId(@RequestBody CorpIdAndOpenIdsRequest request) {
        return Response.success(userFacade.openId2UserId(request.getCorpId(), request.getOpenIds()));
    }

    @PostMapping("/user/openUserId2UserId")
    public Response<List<OpenUserIdConvertResponse>> openUserId2UserId(@RequestBody CorpIdAndOpenUserIdsRequest request) {
        return Response.success(userFacade.openUserId2UserId(request.getCorpId(), request.getOpenUserIds()));
    }

    /**
     * Maps openUserIds in the corp straight to local eids, skipping the userId step on the
     * caller's side.
     */
    @PostMapping("/user/openUserId2Eid")
    public Response<List<OpenUserIdConvertResponse>> openUserId2Eid(@RequestBody CorpIdAndOpenUserIdsRequest request) {
        return Response.success(userFacade.openUserId2Eid(request.getCorpId(), request.getOpenUserIds()));
    }

    @PostMapping("/user/eid2OpenUserId")
    public Response<List<OpenUserIdConvertResponse>> eid2OpenUserId(@RequestBody CidAndEidsRequest request) {
        // The reverse direction is keyed by the local cid and eids rather than a corpId.
        return Response.success(userFacade.eid2OpenUserId(request.getCid(), request.getEids()));
    }

    /**
     * Member authorisation is listed in pages. cursor and limit are forwarded unchanged, so the
     * next page is requested with the cursor returned by the previous call.
     */
    @PostMapping("/wx/user/listMemberAuth")
    public Response<WxListMemberAuthResponse> listMemberAuth(@RequestBody WxListMemberAuthRequest request) {
        // The facade result is serialised to JSON and read back as WxListMemberAuthResponse, which
        // copies fields by matching JSON property names. A field whose name differs between the
        // two types is silently left empty.
        return Response.success(JsonUtil.toObj(JsonUtil.toJson(userFacade.listMemberAuth(request.getCorpId(), request.getCursor(), request.getLimit())),
                WxListMemberAuthResponse.class));
    }
}
