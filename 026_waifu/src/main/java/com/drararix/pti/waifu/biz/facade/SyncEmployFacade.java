/*
 * Declares syncing a company's data by cid, updating an employee code from a request, and two
 * Boolean tests run against a list of field maps with code strings.
 */
package com.drararix.pti.waifu.biz.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.domain.dto.UpdateEmpCodeRequest;

import java.util.List;
import java.util.Map;

public interface SyncEmployFacade {
    public Response syncData(Long cid);

    public Boolean updateEmpCode(UpdateEmpCodeRequest request);

    public Boolean isContainsFirst(List<Map<String,Object>> dataList, String mainCode);

    public Boolean isContainsThird(List<Map<String,Object>> dataList, String empCode, String eid, String mainCode);
}
