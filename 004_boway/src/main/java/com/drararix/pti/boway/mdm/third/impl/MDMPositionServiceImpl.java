/*
 * Pulls position records from the master-data service page by page, either in full or for a
 * start/end time window. Each page request carries the config name returned by queryPositionUrl
 * and is posted as JSON to queryMdmUrl, with both chosen by the same listTag. The reply is parsed
 * by PositionJsonUtil, and paging stops at the first empty page. The overloads without listTag
 * pass null and so use the default endpoint set.
 */
package com.drararix.pti.boway.mdm.third.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.boway.mdm.doman.request.MainRequest;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.mdm.mdmJson.PositionJsonUtil;
import com.drararix.pti.boway.mdm.third.IMDMPositionService;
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
public class MDMPositionServiceImpl extends MDMBaseServiceImpl implements IMDMPositionService {
    private static final Logger log = LoggerFactory.getLogger(MDMPositionServiceImpl.class);




    @Override
    public List<PositionResponse> queryDataPositionAll() {
        return this.queryDataPositionAll(null);
    }

    /**
     * Returns every non-empty page joined in order; the loop ends only when a page parses to an
     * empty list, so pages of 40 then empty give 40 records after two posts.
     */
    @Override
    public List<PositionResponse> queryDataPositionAll(Integer listTag) {
        List<PositionResponse> list = new ArrayList<>();
        MainRequest mainRequest;
        String httpResponse;
        Integer pageIndex = ConstantUtil.pageIndex;
        while (true) {
            mainRequest = MdmUtil.getMainRequest(this.queryPositionUrl(listTag), null, pageIndex);
            if (log.isDebugEnabled()) {
                // The logged request is serialised with fastjson, while the posted body is
                // produced separately by JsonUtil.
                log.debug("mdm position 请求入参={}", JSONObject.toJSONString(mainRequest));
                log.debug("mdm position mdm.url={}", this.queryMdmUrl(listTag));
            }
            httpResponse = HttpUtils.postJson(this.queryMdmUrl(listTag), JsonUtil.toJson(mainRequest), "com.boway.esb.mdm.mdm.position.push", "com.boway.esb.attend.attend");
            if (log.isDebugEnabled()) {
                // fastjson serialises the raw response string as a JSON string literal, so the log
                // shows it quoted and escaped.
                log.debug("mdm position 返回参数={}", JSONObject.toJSONString(httpResponse));
            }
            List<PositionResponse> listPage = PositionJsonUtil.getPositionResponseList(httpResponse);
            if (listPage.isEmpty()) {
                break;
            }
            pageIndex++;
            list.addAll(listPage);
        }
        return list;
    }

    @Override
    public List<PositionResponse> queryDataPosition(String startTime, String endTime) {
        return this.queryDataPosition(startTime, endTime, null);
    }

    @Override
    public List<PositionResponse> queryDataPosition(String startTime, String endTime, Integer listTag) {
        // Null or empty bounds return null, not an empty list; bounds made only of whitespace are
        // passed through to the request.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            return null;
        }
        List<PositionResponse> list = new ArrayList<>();
        MainRequest mainRequest;
        String httpResponse;
        Integer pageIndex = ConstantUtil.pageIndex;
        while (true) {
            // Only pageIndex changes between iterations; the time window is sent again unchanged.
            mainRequest = MdmUtil.getMainRequestByTime(this.queryPositionUrl(listTag), null, pageIndex, startTime, endTime);
            httpResponse = HttpUtils.postJson(this.queryMdmUrl(listTag), JsonUtil.toJson(mainRequest), "com.boway.esb.mdm.mdm.position.push", "com.boway.esb.attend.attend");
            List<PositionResponse> listPage = PositionJsonUtil.getPositionResponseList(httpResponse);
            if (listPage.isEmpty()) {
                break;
            }
            pageIndex++;
            list.addAll(listPage);
        }
        return list;
    }
}
