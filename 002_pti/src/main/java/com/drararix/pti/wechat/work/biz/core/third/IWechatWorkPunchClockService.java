/*
 * Declares a single query for hardware check-in records of the given user ids between a start and
 * an end time for a linked corp.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.drararix.wx.cp.bean.WxCpPunchClockResult;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

public interface IWechatWorkPunchClockService {
    WxCpPunchClockResult getHardwareCheckinData(String linkCid, String linkType, Long startTime, Long endTime,
                                   List<String> userIds) throws WxErrorException;
}
