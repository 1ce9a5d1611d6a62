/*
 * Fetches hardware check-in records for a corp, but only when the corp has an attendance-sync
 * config. The config is looked up first; without one, a result with code 1 is returned and no
 * remote call is made. With one, the call goes to WxCpPunchClockService using the config's agent
 * id.
 */
package com.drararix.pti.wechat.work.biz.core.third.impl;

import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpPunchClockService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkPunchClockService;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.wx.cp.bean.WxCpPunchClockResult;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatWorkPunchClockServiceImpl implements IWechatWorkPunchClockService {

    private static final Logger log = LoggerFactory.getLogger(WechatWorkPunchClockServiceImpl.class);

    @Autowired
    private WxCpPunchClockService wxCpPunchClockService;

    @Autowired
    private WxDevConfigService wxDevConfigService;

    @Override
    public WxCpPunchClockResult getHardwareCheckinData(String suiteId, String corpId, Long starttime, Long endtime, List<String> useridlist) throws WxErrorException {
        // The corp id is the only lookup key; a null result means check-in sync is not set up for
        // this corp.
        WxDevConfigDO wxDevConfigDO = wxDevConfigService.findAutoSyncAttLogConfigByCorpId(corpId);
        if (wxDevConfigDO == null) {
            log.error("没有配置打卡同步，操作停止");
            // Only the code is set on this result, so callers must check the code before reading
            // any data fields.
            WxCpPunchClockResult result = new WxCpPunchClockResult();
            result.setCode(1);
            return result;
        }
        // the configured agent id replaces the passed-in suite id
        suiteId = wxDevConfigDO.getAgentId();
        // A WxErrorException from the client is not caught here and reaches the caller, as the
        // method signature declares.
        return wxCpPunchClockService.getHardwareCheckinData(suiteId, corpId, starttime, endtime, useridlist);
    }
}
