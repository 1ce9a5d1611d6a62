/*
 * Fetches punch-clock points for chosen eids of a cid between a start and an end date, unpaged and
 * wrapped in a Response.
 */
package com.drararix.pti.wechat.work.remote;

import com.drararix.commons.web.response.Response;
import com.drararix.time.collector.domain.dto.PunchClockPointDTO;

import java.time.LocalDate;
import java.util.List;

public interface IWoquPunchClockRemote {

	public Response<List<PunchClockPointDTO>> queryPunchClockPointNoPage(Long cid, List<Integer> eids, LocalDate startDate, LocalDate endDate);
}
