/*
 * Contract for person sync. Each insert takes one employee as a Gson JsonObject together with
 * lookup structures the caller builds beforehand. The foundation link map the inserts and manager
 * updates take has the same type that prepareFoundation returns, so the caller can build it once
 * and pass it to each call. Standard and multi-position variants have identical signatures for
 * both the insert and the manager update. Every method except prepareFoundation is declared to
 * throw Exception.
 */
package com.drararix.pti.breadtalk.biz.sf.person;

import com.google.gson.JsonObject;
import com.drararix.commons.web.result.IResult;
import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.LinkFoundationBO;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.OrganizationName;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquEmpDTO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SyncAllPersonService {

    /**
     * Besides the JsonObject, this takes sets named otherEid and batchBid, employee lists keyed by
     * string, organization names, payroll subject selections, and string-to-string maps for
     * position, org, manager, system-import and parent bids. It returns an IResult holding a
     * String. insertEmpInfoBatchOfPosition takes exactly the same parameters in the same order.
     */
    IResult<String> insertEmpInfoBatch(Set<String> otherEid, Set<String> batchBid, Long companyId, JsonObject jo, String corpId,
                                       Map<String, List<LinkFoundationBO>> linkMap, Map<String, List<WoquEmpDTO>> woquEmpMap,
                                       OrganizationName organizationName, List<PayrollCenterSubjectSelectDTO> subjectSelectList,
                                       Map<String, String> positionIdBidMap, Map<String, String> orgIdBidMap, Map<String, String> managerMap,
                                       Map<String, String> systemImportMap, Map<String, String> parentBidMap) throws Exception;

    /**
     * 添加人员信息【多岗】
     */
    IResult<String> insertEmpInfoBatchOfPosition(Set<String> otherEid, Set<String> batchBid, Long companyId, JsonObject jo, String corpId,
                                                 Map<String, List<LinkFoundationBO>> linkMap, Map<String, List<WoquEmpDTO>> woquEmpMap,
                                                 OrganizationName organizationName, List<PayrollCenterSubjectSelectDTO> subjectSelectList,
                                                 Map<String, String> positionIdBidMap, Map<String, String> orgIdBidMap, Map<String, String> managerMap,
                                                 Map<String, String> systemImportMap, Map<String, String> parentBidMap) throws Exception;

    /**
     * 额外同步上级主管
     */
    WoquEmpDTO updateManager(Long companyId,List<String> filed, Map<String, List<WoquEmpDTO>> woquEmpMap, Map<String, List<LinkFoundationBO>> linkMap) throws Exception;

    /**
     * 【多岗】额外同步上级主管
     */
    WoquEmpDTO updateManagerOfPosition(Long companyId,List<String> filed, Map<String, List<WoquEmpDTO>> woquEmpMap, Map<String, List<LinkFoundationBO>> linkMap) throws Exception;

    // 预准备基础数据
    Map<String, List<LinkFoundationBO>> prepareFoundation(Long companyId);


}
