/*
 * Reads punch-clock points for a company's employees over a date range from the remote punch-clock
 * client. It either returns that response unchanged or reshapes it into a per-employee lookup of
 * which formatted clock times have a punch, so a caller can test one employee and time with a
 * single map lookup.
 */
package com.drararix.pti.wechat.work.biz.core.woqu.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquPunchClockService;
import com.drararix.pti.wechat.work.remote.IWoquPunchClockRemote;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.time.collector.domain.dto.PunchClockPointDTO;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquPunchClockServiceImpl implements IWoquPunchClockService {

    @Autowired
    private IWoquPunchClockRemote iWoquPunchClockRemote;

    @Override
    public Response<List<PunchClockPointDTO>> queryPunchClockPointNoPage(Long cid, List<Integer> eids, LocalDate startTime, LocalDate endTime) {
        return iWoquPunchClockRemote.queryPunchClockPointNoPage(cid,eids,startTime,endTime);
    }

    @Override
    public Response<Map<Integer, Map<String, String>>> queryPunchClockPointNoPageForMap(Long cid, List<Integer> eids, LocalDate startTime, LocalDate endTime) {
        Map<Integer, Map<String, String>> map = new HashMap<>();
        Response<List<PunchClockPointDTO>> response = iWoquPunchClockRemote.queryPunchClockPointNoPage(cid,eids,startTime,endTime);
        // If the response is null or carries no data, success wraps an empty map with no entry for
        // any eid, even when the remote call itself failed.
        if(response!=null && CollectionUtils.isNotEmpty(response.getData())){
            // Every requested eid gets an entry, empty when it has no points, and all points are
            // scanned once per eid; two punches that format to the same string collapse into one
            // key with value "1".
            for(Integer eid : eids){
                Map<String, String> mapCheckTime = new HashMap<>();
                for(PunchClockPointDTO punchClockPointDTO : response.getData()){
                    String checkInTime = DateUtils.getLocalDateTimeToString(punchClockPointDTO.getClockTime());
                    if(eid.equals(punchClockPointDTO.getEid()) && mapCheckTime.get(checkInTime)==null){
                        mapCheckTime.put(checkInTime,"1");
                    }
                }
                map.put(eid,mapCheckTime);
            }
        }
        return Response.success(map);
    }
}
