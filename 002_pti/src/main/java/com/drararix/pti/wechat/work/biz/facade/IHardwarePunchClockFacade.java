package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.wx.cp.bean.WxCpXmlMessage;

import java.time.LocalDate;
import java.util.List;

/**
 * There are three sync triggers: by date range, by a tool that passes corpId and suitId directly,
 * and by pushed check-in events.
 */
public interface IHardwarePunchClockFacade {

    /**
     * 手动定时任务触发同步打卡记录
     * @param cid
     * @param sid
     * @param eids
     * @param startDate
     * @param endDate
     * @return
     */
    Response syncHardwarePunchClockByTime(Long cid, Long sid,List<Integer> eids, LocalDate startDate, LocalDate endDate);

    /**
     * 外部工具手动触发
     * @param cid
     * @param corpId
     * @param suitId
     * @param sid
     * @param eids
     * @param startDate
     * @param endDate
     * @return
     */
    Response syncHardwarePunchClockByTimeForTool(Long cid, String corpId, String suitId,
                                                 Long sid,List<Integer> eids, LocalDate startDate,
                                                 LocalDate endDate);

    /**
     * 企业微信事件触发同步打卡记录
     * @param corpId
     * @param suitId
     * @param userIds 打卡人员
     * @param checkInDataList 打卡记录
     */
    void syncHardwarePunchClockByEvent(String corpId, String suitId, String userIds,
                                       List<WxCpXmlMessage.CheckInData> checkInDataList);

}
