/*
 * Pulls person records from the master-data service page by page, in three ways: everything, by
 * employee code, or by a start/end time window. Every method builds a request from the config name
 * returned by queryPersonUrl, posts it as JSON to queryMdmUrl, parses the reply with
 * PersonJsonUtil, and stops at the first empty page. The overloads without listTag delegate with
 * null, which selects the default endpoint set.
 */
package com.drararix.pti.boway.mdm.third.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.boway.mdm.doman.request.MainRequest;
import com.drararix.pti.boway.mdm.doman.response.PersonResponse;
import com.drararix.pti.boway.mdm.mdmJson.PersonJsonUtil;
import com.drararix.pti.boway.mdm.third.IMDMPersonService;
import com.drararix.pti.boway.mdm.util.ConstantUtil;
import com.drararix.pti.boway.mdm.util.HttpUtils;
import com.drararix.pti.boway.mdm.util.MdmUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MDMPersonServiceImpl extends MDMBaseServiceImpl implements IMDMPersonService {
    private static final Logger log = LoggerFactory.getLogger(MDMPersonServiceImpl.class);

    @Override
    public List<PersonResponse> queryDataPersonAll() {
        return this.queryDataPersonAll(null);
    }

    @Override
    public List<PersonResponse> queryDataPersonAll(Integer listTag) {
        // Collects pages in request order; pageIndex starts at ConstantUtil.pageIndex and rises by
        // one for each non-empty page.
        List<PersonResponse> list = new ArrayList<>();
        MainRequest mainRequest;
        String httpResponse;
        Integer pageIndex = ConstantUtil.pageIndex;
        while (true) {
            mainRequest = MdmUtil.getMainRequest(this.queryPersonUrl(listTag), null, pageIndex);
            // These four lines run at error level on every page, before the post, so each
            // request's URL and body appear in the log even if the post fails.
            log.error("mdmConfig.getMdmUrl:" + this.queryMdmUrl(listTag));
            log.error("mdmConfig.request:" + JsonUtil.toJson(mainRequest));
            log.error("ConstantUtil.personCode:com.boway.esb.mdm.mdm.person.push");
            log.error("ConstantUtil.personClientId:com.boway.esb.attend.attend");
            httpResponse = HttpUtils.postJson(this.queryMdmUrl(listTag), JsonUtil.toJson(mainRequest), "com.boway.esb.mdm.mdm.person.push", "com.boway.esb.attend.attend");
            // An empty parsed page ends the loop and is not added; for example, pages of 100, 3,
            // then empty yield 103 records after three posts.
            List<PersonResponse> listPage = PersonJsonUtil.getPersonResponseList(httpResponse);
            if (listPage.isEmpty()) {
                break;
            }
            pageIndex++;
            list.addAll(listPage);
        }
        return list;
    }

    @Override
    public List<PersonResponse> queryDataPersonByCode(String empCode) {
        return this.queryDataPersonByCode(empCode, null);
    }

    @Override
    public List<PersonResponse> queryDataPersonByCode(String empCode, Integer listTag) {
        List<PersonResponse> list = new ArrayList<>();
        MainRequest mainRequest;
        String httpResponse;
        Integer pageIndex = ConstantUtil.pageIndex;
        while (true) {
            // empCode is sent without a time window, so every page covers all records for that code.
            mainRequest = MdmUtil.getMainRequest(this.queryPersonUrl(listTag), empCode, pageIndex);
            httpResponse = HttpUtils.postJson(this.queryMdmUrl(listTag), JsonUtil.toJson(mainRequest), "com.boway.esb.mdm.mdm.person.push", "com.boway.esb.attend.attend");
            List<PersonResponse> listPage = PersonJsonUtil.getPersonResponseList(httpResponse);
            if (listPage.isEmpty()) {
                break;
            }
            pageIndex++;
            list.addAll(listPage);
        }
        return list;
    }

    @Override
    public List<PersonResponse> queryDataPerson(String startTime, String endTime) {
        return this.queryDataPerson(startTime, endTime, null);
    }

    @Override
    public List<PersonResponse> queryDataPerson(String startTime, String endTime, Integer listTag) {
        // Returns null rather than an empty list when either bound is null or empty, so callers
        // must check for null.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            return null;
        }
        List<PersonResponse> list = new ArrayList<>();
        MainRequest mainRequest;
        String httpResponse;
        Integer pageIndex = ConstantUtil.pageIndex;
        while (true) {
            // The same startTime and endTime are sent again with each page; only pageIndex changes
            // between requests.
            mainRequest = MdmUtil.getMainRequestByTime(this.queryPersonUrl(listTag), null, pageIndex, startTime, endTime);
            httpResponse = HttpUtils.postJson(this.queryMdmUrl(listTag), JsonUtil.toJson(mainRequest), "com.boway.esb.mdm.mdm.person.push", "com.boway.esb.attend.attend");
            List<PersonResponse> listPage = PersonJsonUtil.getPersonResponseList(httpResponse);
            if (listPage.isEmpty()) {
                break;
            }
            pageIndex++;
            list.addAll(listPage);
        }
        return list;
    }

}
