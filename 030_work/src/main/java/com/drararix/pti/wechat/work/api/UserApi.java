/*
 * Declares a Feign client for the pti-wechat-work service that converts enterprise WeChat user
 * identifiers. It maps userId to and from openId, maps openUserId to and from userId and eid,
 * looks up an account by mobile number, and lists member authorizations. Every method POSTs its
 * argument as the request body to a path under /user or /wx/user. The reply is decoded into the
 * declared Response type, and the calls share no state.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.request.CidAndEidsRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndOpenIdsRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndOpenUserIdsRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdAndUserIdsRequest;
import com.drararix.pti.wechat.work.domain.request.WxListMemberAuthRequest;
import com.drararix.pti.wechat.work.domain.response.OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserId2OpenUserIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.UserIdAndOpenIdConvertResponse;
import com.drararix.pti.wechat.work.domain.response.WxListMemberAuthResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Five of the eight methods return a list of conversion entries, while userId2OpenUserId and
 * listMemberAuth each return one response object. getUserIdByMobile sends a bare String as the
 * body instead of a request object. Per its operation text, userId2OpenUserId expects the
 * encrypted corpId, the form that does not start with wx or ww.
 */
@Api(value = "企业用户模块", tags = "企业微信用户")
@FeignClient(name = "pti-wechat-work")
public interface UserApi {

    /**
     * 通过手机号查询企业微信的账号
     * @param mobile
     * @return
     */
    @ApiOperation("通过手机号查询企业微信的账号")
    @PostMapping("/user/getUserIdByMobile")
    Response<String> getUserIdByMobile(@RequestBody String mobile);

    /**
     * 企微userId换取openId
     * @param corpIdAndUserIdsRequest
     * @return
     */
    @ApiOperation("企微userId换取openId")
    @PostMapping("/user/userId2OpenId")
    Response<List<UserIdAndOpenIdConvertResponse>> userId2OpenId(@RequestBody CorpIdAndUserIdsRequest corpIdAndUserIdsRequest);

    /**
     * 企微userId换取openUserId
     * @param corpIdAndUserIdsRequest
     * @return
     */
    @ApiOperation("企微userId换取openUserId(corpId需要是密文corpId, 即不以wx、ww开头")
    @PostMapping("/user/userId2OpenUserId")
    Response<UserId2OpenUserIdConvertResponse> userId2OpenUserId(@RequestBody CorpIdAndUserIdsRequest corpIdAndUserIdsRequest);

    /**
     * 企微openId换取userId
     * @param corpIdAndOpenIdsRequest
     * @return
     */
    @ApiOperation("企微userId换取openId")
    @PostMapping("/user/openId2UserId")
    Response<List<UserIdAndOpenIdConvertResponse>> openId2UserId(@RequestBody CorpIdAndOpenIdsRequest corpIdAndOpenIdsRequest);

    /**
     * 企微openUserId换取企微userId
     * @param corpIdAndOpenUserIdsRequest
     * @return
     */
    @ApiOperation("企微openUserId换取企微userId")
    @PostMapping("/user/openUserId2UserId")
    Response<List<OpenUserIdConvertResponse>> openUserId2UserId(@RequestBody CorpIdAndOpenUserIdsRequest corpIdAndOpenUserIdsRequest);

    /**
     * 企微openUserId换取示例eid
     * @param corpIdAndOpenUserIdsRequest
     * @return
     */
    @ApiOperation("企微openUserId换取示例eid")
    @PostMapping("/user/openUserId2Eid")
    Response<List<OpenUserIdConvertResponse>> openUserId2Eid(@RequestBody CorpIdAndOpenUserIdsRequest corpIdAndOpenUserIdsRequest);

    /**
     * 示例eid换取企微openUserId
     * @param cidAndEidsRequest
     * @return
     */
    @ApiModelProperty("示例eid换取企微openUserId")
    @PostMapping("/user/eid2OpenUserId")
    Response<List<OpenUserIdConvertResponse>> eid2OpenUserId(@RequestBody CidAndEidsRequest cidAndEidsRequest);

    /**
     * listMemberAuth sits under /wx/user rather than /user, so it maps to a separate server route
     * from the conversion endpoints, even though it is declared in this client.
     */
    @ApiOperation("企微-获取成员授权列表")
    @PostMapping("/wx/user/listMemberAuth")
    Response<WxListMemberAuthResponse> listMemberAuth(@RequestBody WxListMemberAuthRequest wxListMemberAuthRequest);
}
