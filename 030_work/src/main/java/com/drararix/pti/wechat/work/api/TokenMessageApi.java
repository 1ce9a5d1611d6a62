/*
 * Declares a Spring Cloud OpenFeign client that calls the pti-wechat-work service for enterprise
 * WeChat work. It fetches access tokens and suite access tokens. It looks up corpId by cid, cid by
 * corpId, and eid by corpId and userId, and it reads permanent-code, suiteId and admin data. It
 * also sends template card messages. At runtime Feign builds a proxy for the interface. Each
 * method call becomes an HTTP POST to its mapped path, with the request object written as the JSON
 * body. The reply is decoded into the generic type declared on Response. The calls are
 * independent, and the interface keeps no state between them.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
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

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "企微上海接口", tags = "企业微信通用")
@FeignClient(name = "pti-wechat-work")
public interface TokenMessageApi {

    /**
     * 获取token
     * @param wxAccessTokenRequest
     * @return
     */
    @ApiOperation(value = "获取token")
    @PostMapping("/getWxAccessToken")
    Response<String> getWxAccessToken(@RequestBody WxAccessTokenRequest wxAccessTokenRequest);

    /**
     * 获取token--企微原生
     * @param wxNewAccessTokenRequest
     * @return
     */
    @ApiOperation(value = "获取token--企微原生")
    @PostMapping("/getWxNewAccessToken")
    Response<String> getWxNewAccessToken(@RequestBody WxNewAccessTokenRequest wxNewAccessTokenRequest);

    /**
     * 获取suiteAccessToken
     * @param wxSuiteAccessTokenRequest
     * @return
     */
    @ApiOperation(value = "获取suiteAccessToken")
    @PostMapping("/getWxSuiteAccessToken")
    Response<String> getWxSuiteAccessToken(@RequestBody WxSuiteAccessTokenRequest wxSuiteAccessTokenRequest);

    /**
     * 根据cid获取企微corpId
     * @param corpIdByCidRequest
     * @return
     */
    @ApiOperation(value = "根据cid获取企微corpId")
    @PostMapping("/getCorpIdByCid")
    Response<String> getCorpIdByCid(@RequestBody CorpIdByCidRequest corpIdByCidRequest);

    /**
     * 根据cids获取企微corpIdList
     * @param corpIdListByCidSRequest
     * @return
     */
    @ApiOperation(value = "根据cids获取企微corpIdList")
    @PostMapping("/getCorpIdListByCids")
    Response<Map<Long, String>> getCorpIdListByCids(@RequestBody CorpIdListByCidSRequest corpIdListByCidSRequest);

    /**
     * 根据eids获取企微userId
     * @param userIdListByEidsRequest
     * @return
     */
    @ApiOperation("根据eids获取企微userId")
    @PostMapping("/getUserIdListByEids")
    Response<Map<Integer, String>> getUserIdListByEids(@RequestBody UserIdListByEidsRequest userIdListByEidsRequest);

    /**
     * 根据corpId获取企微cid
     * @param cidByCorpIdRequest
     * @return
     */
    @ApiOperation(value = "根据corpId获取企微cid")
    @PostMapping("/getCidByCorpId")
    Response<Long> getCidByCorpId(@RequestBody CidByCorpIdRequest cidByCorpIdRequest);

    /**
     * 根据corpId获取企微cid，companyName
     * @param cidByCorpIdRequest
     * @return
     */
    @ApiOperation(value = "根据corpId获取企微cid，companyName")
    @PostMapping("/getCompanyInfoByCorpId")
    Response<Map<String, String>> getCompanyInfoByCorpId(@RequestBody CidByCorpIdRequest cidByCorpIdRequest);

    /**
     * 根据corpId获取企微cid，companyName
     * @param corpIdByCidRequest
     * @return
     */
    @ApiOperation(value = "根据corpId获取企微cid，companyName")
    @PostMapping("/getCompanyNameByCid")
    Response<Map<String, String>> getCompanyNameByCid(@RequestBody CorpIdByCidRequest corpIdByCidRequest);

    /**
     * 根据corpId和userId得到eid
     * @param corpIdAndUserIdRequest
     * @return
     */
    @ApiOperation("根据corpId和userId得到eid")
    @PostMapping("/getEidByCorpIdAndUserId")
    Response<Integer> getEidByCorpIdAndUserId(@RequestBody CorpIdAndUserIdRequest corpIdAndUserIdRequest);

    /**
     * 根据corpId和userIds得到eids
     * @param corpIdAndUserIdsRequest
     * @return
     */
    @ApiOperation(value = "根据corpId和userIds得到eids")
    @PostMapping("/getEidsByCorpIdAndUserIds")
    Response<Map<String, Integer>> getEidListByCorpIdAndUserIds(@RequestBody CorpIdAndUserIdsRequest corpIdAndUserIdsRequest);

    /**
     * 根据cid得到企业微信的永久码信息
     * @param wxPermanentCodeRequest
     * @return
     */
    @ApiOperation(value = "根据cid得到企业微信的永久码信息")
    @PostMapping("/getWxPermanentCode")
    Response<String> getWxPermanentCode(@RequestBody WxPermanentCodeRequest wxPermanentCodeRequest);

    /**
     * 根据cid得到企业微信的suiteId和corpId
     * @param wxPermanentCodeRequest
     * @return
     */
    @ApiOperation(value = "根据cid得到企业微信的suiteId和corpId")
    @PostMapping("/getSuiteIdAndCorpIdByCid")
    Response<String> getSuiteIdAndCorpIdByCid(@RequestBody WxPermanentCodeRequest wxPermanentCodeRequest);

    /**
     * 根据suiteId和corpId得到企业公司授权范围内的管理员列表
     * @param wxAdminUserRequest
     * @return
     */
    @ApiOperation(value = "根据suiteId和corpId得到企业公司授权范围内的管理员列表")
    @PostMapping("/getQwAdminUserByCorpIdAndSuiteId")
    Response<Map<Integer,String>> getQwAdminUserByCorpIdAndSuiteId(@RequestBody WxAdminUserRequest wxAdminUserRequest);

    /**
     * 发送模板卡片消息-okr使用
     * @param sendTemplateMessageRequest
     * @return
     */
    @ApiOperation(value = "发送模板卡片消息-okr使用")
    @PostMapping("/sendWechatTemplateCardMessage")
    Response<SendMessageResponse> sendWechatTemplateCardMessage(@RequestBody SendTemplateMessageRequest sendTemplateMessageRequest,
                                                                @RequestParam("oid") Long oid);
}
