/*
 * Declares internal maintenance endpoints for the DingTalk integration. They cover callback
 * registration and lookup, department and employee sync toward Wq, workflow and work-record
 * transfer, and batch writes or deletes of linked companies, executives, company configs, corp
 * apps, attendance details and sync logs, plus Redis key reads and deletes. Every method carries
 * @ApiIgnore and a plain @RequestMapping, so none appears in Swagger and any HTTP method reaches
 * each one. Request objects without @RequestBody bind from parameters, while lists arrive as JSON
 * bodies.
 */
package com.drararix.pti.dingding.sync;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.LinkCompanyDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppDTO;
import com.drararix.pti.dingding.domain.dto.DingAttendanceDetailDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyExecutiveDTO;
import com.drararix.pti.dingding.domain.request.sync.DeleteCallBackRequest;
import com.drararix.pti.dingding.domain.request.sync.ExecutiveDeleteRequest;
import com.drararix.pti.dingding.domain.request.sync.GetCallBackRequest;
import com.drararix.pti.dingding.domain.request.sync.LeaveEmpDeleteRequest;
import com.drararix.pti.dingding.domain.request.sync.RegisterCallBackRequest;
import com.drararix.pti.dingding.domain.request.sync.SfEmpGetRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncDeptBatchRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncDirectionRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncEmpBatchRequest;
import com.drararix.pti.dingding.domain.request.sync.SyncOrgAndEmpRequest;
import com.drararix.pti.dingding.domain.request.sync.WorkRecord2DingRequest;
import com.drararix.pti.dingding.domain.request.sync.WorkflowSyncRequest;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Results are the untyped Response<?> except in dingAttendanceDetailOperation, so callers must
 * know each payload's shape.
 */
public interface SyncOperationApi {

    /**
     * 配置文件需要域名
     *
     * @param registerCallBackRequest
     * @return
     */
    @RequestMapping("/sync/callback/ding/register")
    @ApiIgnore
    Response<?> registerCallBack(RegisterCallBackRequest registerCallBackRequest);

    /**
     * 删除
     *
     * @param deleteCallBackRequest
     * @return
     */
    @RequestMapping("/sync/callback/ding/delete")
    @ApiIgnore
    Response<?> deleteCallBack(DeleteCallBackRequest deleteCallBackRequest);


    /**
     * 获取
     *
     * @param getCallBackRequest
     * @return
     */
    @RequestMapping("/sync/callback/ding/get")
    @ApiIgnore
    Response<?> getCallBack(GetCallBackRequest getCallBackRequest);


    /**
     * 同步并获取结果
     *
     * @param syncOrgAndEmpRequest
     * @return
     */
    @RequestMapping("/sync/syncOrgAndEmp")
    @ApiIgnore
    Response<?> syncOrgAndEmp(SyncOrgAndEmpRequest syncOrgAndEmpRequest);


    /**
     * 同步并获取结果，只同步部门
     *
     * @param syncOrgAndEmpRequest
     * @return
     */
    @RequestMapping("/sync/syncOrg")
    @ApiIgnore
    Response<?> syncOrg(SyncOrgAndEmpRequest syncOrgAndEmpRequest);


    /**
     * 删除离职员工
     *
     * @param leaveEmpDeleteRequest
     * @return
     */
    @RequestMapping("/sync/emp/leave/delete")
    @ApiIgnore
    Response<?> delLeaveEmp(LeaveEmpDeleteRequest leaveEmpDeleteRequest);


    /**
     * 单个员工信息同步到万全
     *
     * @param syncEmpBatchRequest
     * @return
     */
    @RequestMapping("/sync/emp/towq/batch")
    @ApiIgnore
    Response<?> syncOneEmp2Wq(SyncEmpBatchRequest syncEmpBatchRequest);


    /**
     * 单个部门信息同步到万全
     *
     * @param syncDeptBatchRequest
     * @return
     */
    @RequestMapping("/sync/dept/towq/batch")
    @ApiIgnore
    Response<?> syncOneDept2Wq(SyncDeptBatchRequest syncDeptBatchRequest);


    /**
     * 更新同步状态
     *
     * @param syncDirectionRequest
     * @return
     */
    @RequestMapping("/sync/direction/update")
    @ApiIgnore
    Response<?> updateSyncDirection(SyncDirectionRequest syncDirectionRequest);

    /**
     * 单个万圣员工信息
     *
     * @param sfEmpGetRequest
     * @return
     */
    @RequestMapping("/sync/sfemp/get")
    @ApiIgnore
    Response<?> getSfEmp(SfEmpGetRequest sfEmpGetRequest);


    /**
     * 日志流操作
     *
     * @param workflowSyncRequest
     * @return
     */

    @RequestMapping("/sync/workflow/syncIn")
    @ApiIgnore
    Response<?> syncWorkflowIn(@RequestBody WorkflowSyncRequest workflowSyncRequest);


    /**
     * 异动记录同步到钉钉
     *
     * @param workRecord2DingRequest
     * @return
     */
    @RequestMapping("/sync/workrecord/sync2ding")
    @ApiIgnore
    Response<?> syncWorkRecord2Ding(@RequestBody WorkRecord2DingRequest workRecord2DingRequest);

    /**
     * ExecutiveDeleteRequest arrives as a JSON body, unlike the parameter-bound requests above.
     */
    @RequestMapping("/sync/executive/delete")
    @ApiIgnore
    Response<?> delExecutive(@RequestBody ExecutiveDeleteRequest executiveDeleteRequest);


    @RequestMapping("/executive/add")
    @ApiIgnore
    Response<?> batchAddExecutive(@RequestBody List<LinkCompanyExecutiveDTO> dto);

    /**
     * Uses the same JSON array shape as batchAddExecutive, so one DTO type serves both add and
     * modify.
     */
    @RequestMapping("/executive/modify")
    @ApiIgnore
    Response<?> batchModifyExecutive(@RequestBody List<LinkCompanyExecutiveDTO> dto);


    @RequestMapping("/company/batch")
    @ApiIgnore
    Response<?> companyBatch(@RequestBody List<LinkCompanyDTO> linkCompanyDTOS);

    /**
     * Mixes sources: cid and sync come from request parameters and are null when absent, and the
     * id list is the body, e.g. /company/batch/del?cid=7&sync=true with body ["a","b"].
     */
    @RequestMapping("/company/batch/del")
    @ApiIgnore
    Response<?> companyBatchDel(Long cid,@RequestBody List<String> subCompanyDingIds,Boolean sync);

    @RequestMapping("/company/config/batch")
    @ApiIgnore
    Response<?> companyConfigBatch(@RequestBody List<LinkCompanyConfigDTO> dtos);

    /**
     * Unlike companyBatchDel it takes no cid, only the body id list and an optional sync flag that
     * is null when not sent.
     */
    @RequestMapping("/company/config/batch/del")
    @ApiIgnore
    Response<?> companyConfigBatchDel(@RequestBody List<String> subCompanyDingIds,Boolean sync);

    @RequestMapping("/crop/app/batch")
    @ApiIgnore
    Response<?> cropAppBatch(@RequestBody List<CorpAppDTO> dtos);

    /**
     * agentId and sync bind from request parameters and may be null; corpIdList is the JSON body.
     */
    @RequestMapping("/crop/app/batch/del")
    @ApiIgnore
    Response<?> cropAppBatchDel(Long agentId,@RequestBody List<String> corpIdList,Boolean sync);


    /**
     * The ids come as a JSON array body, e.g. [1,2].
     */
    @RequestMapping("/dingAttendanceDetail/del/byId")
    @ApiIgnore
    Response<?> dingAttendanceDetailDel(@RequestBody List<Integer> ids);

    @RequestMapping("/cropSyncLog/del/byId")
    @ApiIgnore
    Response<?> cropSyncLogDel(@RequestBody List<Integer> ids);

    /**
     * key is a plain String parameter, so it is optional and null when omitted.
     */
    @RequestMapping("/get/redis/byKey")
    @ApiIgnore
    Response<?> getRedisValue(String key);

    /**
     * Binds the same way as getRedisValue and is reachable by any HTTP method, GET included.
     */
    @RequestMapping("/del/redis/byKey")
    @ApiIgnore
    Response<?> delRedisKey(String key);

    /**
     * Despite the parameter name ids, the body is a list of full DingAttendanceDetailDTO objects;
     * this is the only Response<String> here.
     */
    @RequestMapping("/dingAttendanceDetail/batch/operation")
    @ApiIgnore
    Response<String> dingAttendanceDetailOperation(@RequestBody List<DingAttendanceDetailDTO> ids);
}
