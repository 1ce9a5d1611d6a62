/*
 * Pulls department records from the master-data service page by page and joins them into one list.
 * Each page request is built from the config name returned by queryDeptUrl, posted as JSON to
 * queryMdmUrl, and parsed by DeptJsonUtil. Both values come from the same listTag, so the config
 * name and the endpoint stay paired. The overloads without listTag pass null, which selects the
 * default endpoint set.
 */
package com.drararix.pti.boway.mdm.third.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.boway.mdm.doman.request.MainRequest;
import com.drararix.pti.boway.mdm.doman.response.DeptResponse;
import com.drararix.pti.boway.mdm.mdmJson.DeptJsonUtil;
import com.drararix.pti.boway.mdm.third.IMDMDeptService;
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
public class MDMDeptServiceImpl extends MDMBaseServiceImpl implements IMDMDeptService {
    private static final Logger log = LoggerFactory.getLogger(MDMDeptServiceImpl.class);


    @Override
    public List<DeptResponse> queryDataDeptAll() {
        return this.queryDataDeptAll(null);
    }

    /**
     * Full pull: requests pages from ConstantUtil.pageIndex upward until one parses empty; for
     * example, pages of 50, 20, then empty give three requests and 70 records. The loop ends only
     * on an empty page.
     */
    @Override
    public List<DeptResponse> queryDataDeptAll(Integer listTag) {
        List<DeptResponse> list = new ArrayList<>();
        MainRequest mainRequest;
        String httpResponse;
        Integer pageIndex = ConstantUtil.pageIndex;
        while (true) {
            // Built anew for each page because only pageIndex changes; the second argument is null
            // here, unlike the person lookup by code.
            mainRequest = MdmUtil.getMainRequest(this.queryDeptUrl(listTag), null, pageIndex);
            if (log.isDebugEnabled()) {
                log.debug("mdm dept请求参数={}", JsonUtil.toJson(mainRequest));
                log.debug("mdm.url={}", this.queryMdmUrl(listTag));
            }
            httpResponse = HttpUtils.postJson(this.queryMdmUrl(listTag), JsonUtil.toJson(mainRequest), "com.boway.esb.mdm.mdm.dept.push", "com.boway.esb.attend.attend");
            if (log.isDebugEnabled()) {
                log.debug("mdm dept返回参数={}", httpResponse);
            }
            List<DeptResponse> listPage = DeptJsonUtil.getDeptResponseList(httpResponse);
            // The empty page is not added, and pageIndex advances only after a non-empty one.
            if (listPage.isEmpty()) {
                break;
            }
            pageIndex++;
            list.addAll(listPage);
        }
        return list;
    }

    @Override
    public List<DeptResponse> queryDataDept(String startTime, String endTime) {
        return this.queryDataDept(startTime,endTime, null);
    }

    @Override
    public List<DeptResponse> queryDataDept(String startTime, String endTime,Integer listTag) {
        // Returns null, not an empty list, when either bound is null or ""; a bound made only of
        // whitespace passes this check.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            return null;
        }
        List<DeptResponse> list = new ArrayList<>();
        MainRequest mainRequest;
        String httpResponse;
        Integer pageIndex = ConstantUtil.pageIndex;
        while (true) {
            mainRequest = MdmUtil.getMainRequestByTime(this.queryDeptUrl(listTag), null, pageIndex, startTime, endTime);
            httpResponse = HttpUtils.postJson(this.queryMdmUrl(listTag), JsonUtil.toJson(mainRequest), "com.boway.esb.mdm.mdm.dept.push", "com.boway.esb.attend.attend");
            List<DeptResponse> listPage = DeptJsonUtil.getDeptResponseList(httpResponse);
            if (listPage.isEmpty()) {
                break;
            }
            pageIndex++;
            list.addAll(listPage);
        }
        return list;
    }

}
