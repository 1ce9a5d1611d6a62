package com.drararix.pti.wechat.work.biz.core.base;

import com.drararix.wx.cp.bean.WxCpPunchClockResult;

import java.util.List;

import me.chanjar.weixin.common.error.WxErrorException;

//打卡
public interface WxCpPunchClockService {

    /**
     * 获得打卡数据
     * @param entranceType
     * @param busCorpId
     * @param beginTime
     * @param endTime
     * @param userids
     * @return
     * @throws WxErrorException
     */
    WxCpPunchClockResult getHardwareCheckinData(String entranceType, String busCorpId,Long beginTime,Long endTime,List<String> userids) throws WxErrorException;

}
