/*
 * Declares unpaged punch-clock point queries for a company's employees between two dates, wrapped
 * in a Response, either as a list or as a map keyed by Integer.
 */
package com.drararix.pti.wechat.work.biz.core.woqu;

import com.drararix.commons.web.response.Response;
import com.drararix.time.collector.domain.dto.PunchClockPointDTO;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public interface IWoquPunchClockService {

    Response<List<PunchClockPointDTO>> queryPunchClockPointNoPage(Long cid, List<Integer> eids, LocalDate beginDate, LocalDate endDate);

    Response<Map<Integer, Map<String, String>>> queryPunchClockPointNoPageForMap(Long cid, List<Integer> eids, LocalDate beginDate, LocalDate endDate);
}
