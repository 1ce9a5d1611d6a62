/*
 * Contract for sending lists of Ppc or sales records under a numeric cid; each call also takes a
 * String-to-Integer column map and a WatsonsPageInfo object.
 */
package com.drararix.pti.watsons.core.sync.service;

import com.drararix.pti.watsons.dal.model.WatsonsPageInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;

import java.util.List;
import java.util.Map;

public interface ISchedulePosService {

    void sendPpcInfo(Long cid, List<WatsonsPpcInfo> ppcDTOS, Map<String, Integer> columnMap, WatsonsPageInfo watsonsPageInfo);

    void sendSalesInfo(Long cid, List<WatsonsSalesInfo> salesDTOS, Map<String, Integer> columnMap, WatsonsPageInfo watsonsPageInfo);
}
