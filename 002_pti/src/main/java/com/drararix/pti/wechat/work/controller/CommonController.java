/*
 * Handles the common per-company endpoints. Each method reads cid and any related fields from the
 * request and calls one service, covering company checks, sync rules, sync runs and logs, linked
 * companies, contact search and development secrets. The result is wrapped with Response.success,
 * except in getAuthMode and getSyncToWoquResult, which return the BoboBusinessService Response as
 * it is.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.CommonApi;
import com.drararix.pti.wechat.work.biz.bo.WechatContactQueryResultBO;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.SyncRuleService;
import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCorpService;
import com.drararix.pti.wechat.work.biz.core.third.WechatContactSearchService;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.bobo.core.service.BoboBusinessService;
import com.drararix.pti.wechat.work.domain.dto.ContactSearchDepartmentResultDTO;
import com.drararix.pti.wechat.work.domain.dto.ContactSearchResultDTO;
import com.drararix.pti.wechat.work.domain.dto.ContactSearchUserResultDTO;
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
import com.drararix.pti.wechat.work.wx.IWxCallPermitService;
import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import java.util.Collections;

/**
 * CommonApi 的服务端（cid 取自请求的 AbstractBase）；showInstallButton、contact/wantInstall、
 * company/wechatCompanyVerification 在代码中没有实现，答 501
 */
@RestController
public class CommonController implements CommonApi {

    @Autowired
    private CompanyService companyService;
    @Autowired
    private SyncRuleService syncRuleService;
    @Autowired
    private BoboBusinessService boboBusinessService;
    @Autowired
    private SyncCorpService syncCorpService;
    @Autowired
    private IWxCallPermitService wxCallPermitService;
    @Autowired
    private SyncLogService syncLogService;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private WechatContactSearchService wechatContactSearchService;
    @Autowired
    private WxDevConfigService wxDevConfigService;

    @Override
    public Response<Boolean> isPaymentCompany(CommonRequest request) {
        return Response.success(companyService.isPaymentCompany(request.getCid()));
    }

    @Override
    public Response<Boolean> showInstallButton(CommonRequest request) {
        throw new ResponseStatusException(HttpStatus.NOT_IMPLEMENTED);
    }

    @Override
    public Response<SyncRuleDTO> getSyncRule(CommonRequest request) {
        // Loads the rule by cid and copies it into a new SyncRuleDTO through ConvertUtils.
        return Response.success(ConvertUtils.convert(syncRuleService.getSyncRuleByCid(request.getCid()), SyncRuleDTO::new));
    }

    @Override
    public Response<Integer> getAuthMode(WechatCompanyRequest request) {
        return boboBusinessService.getAuthMode(request);
    }

    @Override
    public Response<Boolean> getSyncToWoquResult(WechatCompanyRequest request) {
        return boboBusinessService.syncToWoquResult(request);
    }

    @Override
    public Response<SyncRuleDTO> saveSyncRule(SyncRuleRequest r) {
        // Saves all seven rule values, then converts the same request into a CommonRequest and
        // calls getSyncRule. The reply is therefore the rule as read back after saving, not the
        // input values.
        syncRuleService.saveSyncRule(r.getCid(), r.getDeleteOrg(), r.getDeleteUser(), r.getDeleteIsLineSupervisor(),
                r.getDeleteExistsLineSupervisor(), r.getRootDid(), r.getLinkRootDid());
        return getSyncRule(ConvertUtils.convert(r, CommonRequest::new));
    }

    @Override
    public Response sync(CommonRequest r) {
        // The operator name, uid and eid are passed along with cid, and the reply carries no data
        // once syncOrgAndEmpToWechat returns.
        syncCorpService.syncOrgAndEmpToWechat(r.getCid(), r.getOperator(), r.getOperatorUid(), r.getOperatorEid());
        return Response.success();
    }

    @Override
    public Response userIdBinding(UserIdBindingRequest request) {
        // Only cid is read from the request for this call.
        wxCallPermitService.handleAllByCid(request.getCid());
        return Response.success();
    }

    @Override
    public Response<Page<SyncLogDto>> syncLogPagination(SyncLogRequest request) {
        // Paging is done by the service, and the controller only wraps the returned Page.
        return Response.success(syncLogService.pagination(request));
    }

    @Override
    public Response<String> getSyncState(CommonRequest request) {
        // When no state is found the reply data is null; otherwise it is the constant's name()
        // text.
        SyncStateEnum state = syncLogService.findSyncState(request.getCid());
        return Response.success(state == null ? null : state.name());
    }

    @Override
    public Response<Page<LinkCompanyDto>> company(LinkCompanyRequest request) {
        return Response.success(linkCompanyService.pagination(request));
    }

    @Override
    public Response<Boolean> isFromWechat(CommonRequest request) {
        return Response.success(companyService.ifWechat(request.getCid()));
    }

    @Override
    @SneakyThrows
    public Response<ContactSearchResultDTO> contactSearch(ContactSearchRequest request) {
        // @SneakyThrows lets checked exceptions from search propagate undeclared. The reply always
        // holds one user entry that carries the three id lists and one department entry converted
        // from the search result, so search must return a result whose user part is set.
        WechatContactQueryResultBO found = wechatContactSearchService.search(request.getCid(), request.getQueryWord(),
                request.getQueryType(), request.getFullMatch());
        ContactSearchUserResultDTO user = new ContactSearchUserResultDTO();
        user.setUserIdList(found.getUser().getUserid());
        user.setOpenUserIdList(found.getUser().getOpenUserId());
        user.setEidList(found.getUser().getEidList());
        ContactSearchResultDTO result = new ContactSearchResultDTO();
        result.setUserList(Collections.singletonList(user));
        result.setDepartmentList(Collections.singletonList(ConvertUtils.convert(found.getDepartment(), ContactSearchDepartmentResultDTO::new)));
        return Response.success(result);
    }

    @Override
    public Response<WxDevConfigDto> saveCorpSecret(CorpSecretRequest request) {
        // Saves corpId, agentId and secret for the cid and returns the saved record converted to
        // WxDevConfigDto.
        return Response.success(ConvertUtils.convert(wxDevConfigService.save(request.getCid(), request.getCorpId(), request.getAgentId(),
                request.getSecret()), WxDevConfigDto::new));
    }

    @Override
    public Response<Boolean> contactWantInstall(CommonRequest request) {
        throw new ResponseStatusException(HttpStatus.NOT_IMPLEMENTED);
    }

    @Override
    public Response<Boolean> wechatCompanyVerification(WechatCompanyRequest request) {
        throw new ResponseStatusException(HttpStatus.NOT_IMPLEMENTED);
    }
}
