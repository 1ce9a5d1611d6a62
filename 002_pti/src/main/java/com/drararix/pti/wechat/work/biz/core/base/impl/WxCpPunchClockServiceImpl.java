/*
 * Fetches hardware check-in records for a set of users within a time window. It fills a
 * WxCpPunchClockDTO with a fixed filter_type of 1, the start and end times and the user id list.
 * It then POSTs the DTO as JSON through mainService along with the corp id and suite id, and
 * parses the reply into WxCpPunchClockResult.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.base.WxCpPunchClockService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.WxCpPunchClockDTO;
import com.drararix.wx.cp.bean.WxCpPunchClockResult;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxCpPunchClockServiceImpl implements WxCpPunchClockService {

    private static final Logger log = LoggerFactory.getLogger(WxCpPunchClockServiceImpl.class);

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    @Override
    public WxCpPunchClockResult getHardwareCheckinData(String suiteId, String corpId, Long starttime, Long endtime, List<String> useridlist) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/hardware/get_hardware_checkin_data";
        WxCpPunchClockDTO wxCpPunchClockDTO = new WxCpPunchClockDTO();
        // filter_type is always 1; callers cannot change it through this method.
        wxCpPunchClockDTO.setFilter_type(1);
        wxCpPunchClockDTO.setStarttime(starttime);
        wxCpPunchClockDTO.setEndtime(endtime);
        wxCpPunchClockDTO.setUseridlist(useridlist);
        // The logged text is produced by JsonUtil, while the request body is produced by GsonUtil,
        // so the log comes from a different serializer than what is sent.
        log.error("WxCpPunchClockService-getHardwareCheckinData:" + JsonUtil.toJson(wxCpPunchClockDTO));
        // Unlike the suite calls in the sibling services, this URL carries no access token; corpId
        // and suiteId are handed to mainService's four-argument post instead.
        String responseContent = this.mainService.post(corpId, suiteId, url, GsonUtil.toJson(wxCpPunchClockDTO));
        log.error("WxCpPunchClockService-getHardwareCheckinData-result:" + responseContent);
        return WxCpPunchClockResult.fromJson(responseContent);
    }
}
