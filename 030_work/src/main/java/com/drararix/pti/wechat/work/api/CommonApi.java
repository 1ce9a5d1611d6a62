/*
 * Feign client for the pti-wechat-work service covering company checks, sync rules and state, sync
 * logs, contact search, corpId/secret storage and install decisions. Every call except the company
 * listing posts a request object as JSON and gets a Response back; the listing uses GET with query
 * parameters instead. Many checks share CommonRequest or WechatCompanyRequest as input, so a
 * change to either type reaches several endpoints at once.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.ContactSearchResultDTO;
import com.drararix.pti.wechat.work.domain.dto.LinkCompanyDto;
import com.drararix.pti.wechat.work.domain.dto.SyncLogDto;
import com.drararix.pti.wechat.work.domain.dto.SyncRuleDTO;
import com.drararix.pti.wechat.work.domain.dto.WxDevConfigDto;
import com.drararix.pti.wechat.work.domain.request.CommonRequest;
import com.drararix.pti.wechat.work.domain.request.ContactSearchRequest;
import com.drararix.pti.wechat.work.domain.request.CorpSecretRequest;
import com.drararix.pti.wechat.work.domain.request.LinkCompanyRequest;
import com.drararix.pti.wechat.work.domain.request.SyncLogRequest;
import com.drararix.pti.wechat.work.domain.request.SyncRuleRequest;
import com.drararix.pti.wechat.work.domain.request.UserIdBindingRequest;
import com.drararix.pti.wechat.work.domain.request.WechatCompanyRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 通用模块的接口
 **/
@Api(value = "企业微信通用模块",tags = {"企业微信通用"})
@FeignClient(name = "pti-wechat-work")
public interface CommonApi {

    @ApiOperation(value = "判断当前公司是否是付费公司")
    @PostMapping("/isPaymentCompany")
    Response<Boolean> isPaymentCompany(@RequestBody CommonRequest commonRequest);

    @ApiOperation(value = "是否需要显示安装按钮")
    @PostMapping("/showInstallButton")
    Response<Boolean> showInstallButton(@RequestBody CommonRequest commonRequest);

    @ApiOperation(value = "获取当前公司的同步规则")
    @PostMapping("/getSyncRule")
    Response<SyncRuleDTO> getSyncRule(@RequestBody CommonRequest commonRequest);

    // The mode comes back as an Integer code, not a Boolean, so callers compare it with the 0 and
    // 1 values named in the operation text.
    @ApiOperation(value = "获取当前公司的授权安装方式：0为管理员授权；1为成员授权")
    @PostMapping("/getAuthMode")
    Response<Integer> getAuthMode(@RequestBody WechatCompanyRequest wechatCompanyRequest);

    @ApiOperation(value = "获取公司企业微信组织同步到云启的结果")
    @PostMapping("/getSyncToWoquResult")
    Response<Boolean> getSyncToWoquResult(@RequestBody WechatCompanyRequest wechatCompanyRequest);

    // The Java method is named saveSyncRule while the path is /setSyncRule; the path string is
    // what the server routes on. The rule as the server holds it after saving returns as
    // SyncRuleDTO.
    @ApiOperation(value = "设置当前公司的同步规则")
    @PostMapping("/setSyncRule")
    Response<SyncRuleDTO> saveSyncRule(@RequestBody SyncRuleRequest syncRuleRequest);

    // Declared with a raw Response, so any payload arrives untyped and reading it requires a cast.
    @ApiOperation(value = "同步云启的组织架构到企业微信")
    @PostMapping("/sync")
    Response sync(@RequestBody CommonRequest commonRequest);

    // Like sync, this declares a raw Response, so callers get no compile-time type for any
    // payload.
    @ApiOperation(value = "根据cid，操作执行当前公司的userid的调用许可开通")
    @PostMapping("/userIdBinding")
    Response userIdBinding(@RequestBody UserIdBindingRequest userIdBindingRequest);

    @ApiOperation(value = "分页获取同步过程中的日志")
    @PostMapping("/sync/log/pagination")
    Response<Page<SyncLogDto>> syncLogPagination(@RequestBody SyncLogRequest syncLogRequest);

    // The state is a plain String rather than an enum, so the set of possible values is fixed by
    // the server, not by this interface.
    @ApiOperation(value = "获取同步状态")
    @PostMapping("/sync/state")
    Response<String> getSyncState(@RequestBody CommonRequest commonRequest);

    // @SpringQueryMap sends the fields of LinkCompanyRequest as name=value pairs in the URL
    // instead of a JSON body; it is the only method in this interface that uses GET.
    @ApiOperation(value = "分页获取所有创建的公司")
    @GetMapping("/companys")
    Response<Page<LinkCompanyDto>> company(@SpringQueryMap LinkCompanyRequest request);

    @ApiOperation(value = "是否是企业微信创建的公司")
    @PostMapping("/isFromWechat")
    Response<Boolean> isFromWechat(@RequestBody CommonRequest commonRequest);

    @ApiOperation(value = "通讯录单个搜索")
    @PostMapping("/contact/search")
    Response<ContactSearchResultDTO> contactSearch(@RequestBody ContactSearchRequest request);

    @ApiOperation(value = "保存corpId/secret")
    @PostMapping("/corpsecret/save")
    Response<WxDevConfigDto> saveCorpSecret(@RequestBody CorpSecretRequest request);

    @ApiOperation(value = "判断是否安装通讯录应用")
    @PostMapping("/contact/wantInstall")
    Response<Boolean> contactWantInstall(@RequestBody CommonRequest commonRequest);

    @ApiOperation(value = "判断验证此公司是否为企微公司")
    @PostMapping("/company/wechatCompanyVerification")
    Response<Boolean> wechatCompanyVerification(@RequestBody WechatCompanyRequest wechatCompanyRequest);
}
