/*
 * Searches an authorised corp's WeChat Work contacts through the service-provider contact search
 * API and maps the hits to internal ids. The overloads chain together: the cid overload resolves
 * the installed application's suite and corp ids and calls the paging overload with agent id 0 and
 * page size 100. The paging overload calls the single-request overload repeatedly, advancing the
 * offset until a response is marked last. The single-request overload posts one JSON query with
 * the provider access token. The collected WeChat user ids and department ids are converted to
 * internal eids and dids through LinkEmpService and LinkDeptService.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.biz.bo.WechatContactQueryDepartmentBO;
import com.drararix.pti.wechat.work.biz.bo.WechatContactQueryResponseBO;
import com.drararix.pti.wechat.work.biz.bo.WechatContactQueryResultBO;
import com.drararix.pti.wechat.work.biz.bo.WechatContactQueryUserBO;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WechatContactSearchService {
    private static final Logger log = LoggerFactory.getLogger(WechatContactSearchService.class);
    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private LinkDeptService linkDeptService;

    /**
     * The provider corp id and secret come from configuration. In this class they are used only to
     * obtain the provider access token for the search URL.
     */
    @Value("${serviceProviderCorpId}")
    private String serviceProviderCorpId;

    @Value("${serviceProviderSecret}")
    private String serviceProviderSecret;

    /**
     * Sends exactly one request. Each optional argument that is null is left out of the JSON body
     * entirely instead of being sent as a null value.
     */
    public WechatContactQueryResponseBO search(String suiteId, String corpId, String queryWord, Integer queryType,
                                               Long agentId, Integer offset, Integer limit, Integer fullMatch)
            throws WxErrorException {
        // The service provider's access token goes in the query string. The body carries the
        // authorised corp id.
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/contact/search?provider_access_token=" +
                mainService.getProviderAccessToken(serviceProviderCorpId, serviceProviderSecret);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("auth_corpid", new JsonPrimitive(corpId));
        jsonObject.add("query_word", new JsonPrimitive(queryWord));
        if (queryType != null) {
            jsonObject.add("query_type", new JsonPrimitive(queryType));
        }
        if (agentId != null) {
            jsonObject.add("agentid", new JsonPrimitive(agentId));
        }
        if (offset != null) {
            jsonObject.add("offset", new JsonPrimitive(offset));
        }
        if (limit != null) {
            jsonObject.add("limit", new JsonPrimitive(limit));
        }
        if (fullMatch != null) {
            jsonObject.add("full_match_field", new JsonPrimitive(fullMatch));
        }

        // The suite id goes to mainService.post alongside the URL. The raw response text is
        // logged, then parsed into WechatContactQueryResponseBO.
        String responseText = mainService.post(url, suiteId, jsonObject.toString());
        log.error("contact search response: {}", responseText);
        return GsonUtil.fromJson(responseText, WechatContactQueryResponseBO.class);
    }

    /**
     * Gathers every page of results into one WechatContactQueryResultBO. Each pass requests up to
     * limit hits from the current offset and appends the users and departments found. limit must
     * be non-null here because it is unboxed when the offset advances.
     */
    public WechatContactQueryResultBO search(String suiteId, String corpId, String queryWord, Integer queryType,
                                             Long agentId, Integer limit, Integer fullMatch) throws WxErrorException {
        WechatContactQueryResultBO resultBO = new WechatContactQueryResultBO();
        List<String> useridList = new ArrayList<>();
        List<String> openUserIdList = new ArrayList<>();
        List<Long> departmentIdList = new ArrayList<>();
        int offset = 0;
        boolean isLast;
        // 分页查询直到最后一页
        do {
            WechatContactQueryResponseBO responseBO = search(suiteId, corpId, queryWord, queryType, agentId, offset,
                    limit, fullMatch);
            isLast = responseBO.getIsLast();
            WechatContactQueryResultBO queryResultBO = responseBO.getQueryResultBO();
            WechatContactQueryUserBO user = queryResultBO.getUser();
            WechatContactQueryDepartmentBO department = queryResultBO.getDepartment();
            // A page may carry no users or no departments; each part is appended only when
            // present.
            if (user != null) {
                useridList.addAll(user.getUserid());
                openUserIdList.addAll(user.getOpenUserId());
            }
            if (department != null) {
                departmentIdList.addAll(department.getDepartmentIdList());
            }
            // For example, with limit 100 the requests use offsets 0, 100 and 200, stopping after
            // the response whose isLast is true.
            offset += limit;
        } while (!isLast);
        // 用户信息
        WechatContactQueryUserBO userResultBO = new WechatContactQueryUserBO();
        userResultBO.setUserid(useridList);
        userResultBO.setOpenUserId(openUserIdList);
        // Only the plain user ids are converted to internal eids. The open user ids are kept as
        // returned.
        userResultBO.setEidList(linkEmpService.convertLinkEidToEid(corpId, useridList));
        // 部门信息
        WechatContactQueryDepartmentBO departmentResultBO = new WechatContactQueryDepartmentBO();
        departmentResultBO.setDepartmentIdList(departmentIdList);
        // The API returns department ids as numbers, so they are turned into strings before the
        // converter maps them to internal dids.
        departmentResultBO.setDidList(linkDeptService.convertLinkDidToDid(corpId,
                departmentIdList.stream().map(String::valueOf).collect(Collectors.toList())));
        resultBO.setDepartment(departmentResultBO);
        resultBO.setUser(userResultBO);
        return resultBO;
    }

    public WechatContactQueryResultBO search(Long cid, String queryWord, Integer queryType, Integer fullMatch)
            throws WxErrorException {
        // A company with no installed normal application cannot be searched, so BizException stops
        // the call before any request is made.
        ApplicationInstallDO application = applicationInstallService.findInstalledNormalApplication(cid);
        if (application == null) {
            throw new BizException("公司未安装应用");
        }
        return search(application.getSuitId(), application.getCorpId(), queryWord, queryType, 0L, 100, fullMatch);
    }
}
