/*
 * Pulls WeChat Work check-in records for a list of users over a time range. getCheckinData splits
 * the user ids into batches of 100 and converts both time strings to timestamps in one shared
 * request object. For each batch it swaps in that batch's user list and calls getcheckindata,
 * adding the results in batch order. getcheckindata is rate limited under one fixed key. It posts
 * the request as JSON and turns the checkindata array into CheckInDataBO objects.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.drararix.commons.core.ratelimit.WtRateLimiter;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.biz.bo.CheckInDataBO;
import com.drararix.pti.wechat.work.biz.bo.WxGetCheckInDataRequestBO;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxCheckInService {
    private static final Logger log = LoggerFactory.getLogger(WxCheckInService.class);
    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    /**
     * 获取打卡记录数据
     *
     * @param corpId
     * @param agentId
     * @param wxGetCheckInDataRequestBO
     * @return
     * @throws WxErrorException
     */
    private List<CheckInDataBO> getcheckindata(String corpId, String agentId, WxGetCheckInDataRequestBO wxGetCheckInDataRequestBO) throws WxErrorException {
        // Runs before every HTTP call, so a query for 250 users passes through the limiter three
        // times.
        WtRateLimiter.limiting("pti::wechat::getcheckindata", 500d);

        String url = "https://qyapi.weixin.qq.com/cgi-bin/checkin/getcheckindata";
        String responseContent = mainService.post(corpId, agentId, url, GsonUtil.toJson(wxGetCheckInDataRequestBO));
        log.error("拉取打卡记录返回值：{}", responseContent);

        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        // Only the checkindata array is read. If the response lacks it, info is null and the
        // toString call below throws NullPointerException.
        JsonElement info = tmpJsonElement.getAsJsonObject().get("checkindata");


        return GsonUtil.fromJson4List(info.toString(), CheckInDataBO.class);

    }

    public List<CheckInDataBO> getCheckinData(String corpId, String agentId, List<String> userIdList, String startTime, String endTime, Integer opencheckindatatype) throws WxErrorException {
        // Returns before fixedGrouping is called, which would return null for an empty list.
        if (CollectionUtils.isEmpty(userIdList)) {
            return Collections.emptyList();
        }
        // 按每组100人分批拉取
        List<List<String>> lists = fixedGrouping(userIdList, 100);
        WxGetCheckInDataRequestBO wxGetCheckInDataRequestBO = new WxGetCheckInDataRequestBO();
        // Both time strings must match the pattern yyyy-MM-dd HH:mm:ss to be converted.
        wxGetCheckInDataRequestBO.setStarttime(Long.parseLong(DateUtils.date2TimeStamp(startTime, "yyyy-MM-dd HH:mm:ss")));
        wxGetCheckInDataRequestBO.setEndtime(DateUtils.date2TimeStamp(endTime, "yyyy-MM-dd HH:mm:ss"));
        wxGetCheckInDataRequestBO.setOpencheckindatatype(opencheckindatatype);

        List<CheckInDataBO> checkInDataBOList = new ArrayList<>();
        for (List<String> useridGroupList : lists) {

            // The same request object is reused, and only its user list changes per batch. For
            // example, 250 ids give batches of 100, 100 and 50.
            wxGetCheckInDataRequestBO.setUseridlist(useridGroupList);
            checkInDataBOList.addAll(getcheckindata(corpId, agentId, wxGetCheckInDataRequestBO));
        }
        return checkInDataBOList;
    }


    /**
     * Splits source into consecutive sublist views of n elements, plus a shorter final one for the
     * remainder. It returns null for a null or empty source or for n <= 0. With 250 items and
     * n=100, size is 2 and remainder is 50, giving [0,100), [100,200) and [200,250).
     */
    private static <T> List<List<T>> fixedGrouping(List<T> source, int n) {
        if (null == source || source.size() == 0 || n <= 0)
            return null;
        List<List<T>> result = new ArrayList<>();
        int remainder = source.size() % n;
        int size = source.size()/ n;
        for (int i = 0; i < size; i++) {
            List<T> subset = null;
            subset = source.subList(i * n, (i + 1) * n);
            result.add(subset);
        }
        if (remainder> 0){
            List<T> subset = null;
            subset = source.subList(size * n, size * n + remainder);
            result.add(subset);
        }
        return result;
    }
}
