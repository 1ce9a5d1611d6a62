package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.dto.WxDevConfigDto;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSearchRequest;

import java.time.LocalDate;
import java.util.List;

/**
 * Covers the sync config per cid and the stored check-in records: paged search and date-range sync
 * for a set of eids.
 */
public interface ICheckInDataFacade {

    /**
     * 保存或者修改
     * @param cid
     * @param corpId
     * @param suitId
     */
    void saveOrUpdateSyncCheckInConfig(Long cid, String corpId, String suitId);

    /**
     * 获取企微同步打卡信息
     * @param cid
     * @return
     */
    WxDevConfigDto getSyncCheckInConfigDetail(Long cid);

    /**
     * 打卡记录分页
     * @param request
     * @return
     */
    Page<CheckInDataDto> checkDataListPage4SearchRequest(WxCheckInDataSearchRequest request);

    /**
     * 同步打卡记录
     * @param cid
     * @param eids
     * @param startDate
     * @param endDate
     * @return
     */
    Response syncCheckInData(Long cid, List<Integer> eids, LocalDate startDate, LocalDate endDate);
}
