/*
 * Declares the synchronization administration calls: managing callbacks, syncing organizations and
 * employees in full or by single id, changing the sync direction, fetching a third-party employee,
 * and batch upkeep of company, authorization, config, app, attendance-detail and sync-log records
 * and of redis keys. Every call returns its outcome wrapped in a Response. The list-based calls
 * take a whole batch at once rather than one record per call. Some delete calls also take a boxed
 * Boolean flag next to the list, so a caller can pass null, and each implementation decides what
 * that means.
 */
package com.drararix.pti.dingding.biz.facade.sync;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.dd.domain.dto.callback.CallBackGetCallBackDTO;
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
import com.drararix.pti.heytea.domain.dto.EmployeeResultDTO;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;

/**
 * 同步操作
 */
public interface SyncOperationFacade {

    /**
     * 注册回调事件
     * @param registerCallBackRequest
     * @return
     */
    Response<String> registerCallBack(RegisterCallBackRequest registerCallBackRequest);

    /**
     * 删除回调
     * @param deleteCallBackRequest
     * @return
     */
    Response<String> deleteCallBack(DeleteCallBackRequest deleteCallBackRequest);

    /**
     * 查看回调事件
     * @param getCallBackRequest
     * @return
     */
    Response<CallBackGetCallBackDTO> getCallBack(GetCallBackRequest getCallBackRequest);

    /**
     * 同步组织与员工
     * @param syncOrgAndEmpRequest
     * @return
     */
    Response<String> syncOrgAndEmp(SyncOrgAndEmpRequest syncOrgAndEmpRequest);

    /**
     * 同步机构
     * @param syncOrgAndEmpRequest
     * @return
     */
    Response<String> syncOrg(SyncOrgAndEmpRequest syncOrgAndEmpRequest);

    /**
     * 清除离职员工同步记录
     * @return
     */
    Response<String> delLeaveEmp(LeaveEmpDeleteRequest request);

    /**
     * 根据钉钉id同步员工
     * @return
     */
    Response<String> syncOneEmp2Wq(SyncEmpBatchRequest request);

    /**
     * 根据钉钉id同步部门
     * @return
     */
    Response<String> syncOneDept2Wq(SyncDeptBatchRequest request);

    /**
     * 同步方向修改
     * @return
     */
    Response<String> updateSyncDirection(SyncDirectionRequest request);

    /**
     * 获取三方员工信息
     * @return
     */
    Response<EmployeeResultDTO> getSfEmp(SfEmpGetRequest request);

    /**
     * 删除授权
     * @return
     */
    Response<String> delExecutive(ExecutiveDeleteRequest request);

    /**
     * 批量添加企业授权
     * @return
     */
    Response<String> batchAddExecutive(List<LinkCompanyExecutiveDTO> dto);

    /**
     * 批量修改企业授权
     * @return
     */
    Response<String> batchModifyExecutive(List<LinkCompanyExecutiveDTO> dto);

    Response<String> companyBatch(@RequestBody List<LinkCompanyDTO> list);

    /**
     * Takes a company id, a list of string keys and an isdelete flag. Because the flag is a boxed
     * Boolean, null is a possible third state beside true and false.
     */
    Response<String> companyBatchDel(Long cid, @RequestBody List<String> list, Boolean isdelete);

    /**
     * 批量添加或者修改钉钉LinkCompanyConfig信息
     * @return
     */
    Response<String> companyConfigBatch(@RequestBody List<LinkCompanyConfigDTO> list);

    /**
     * 批量删除钉钉LinkCompanyConfig信息
     * @return
     */
    Response<?> companyConfigBatchDel(@RequestBody List<String> list, Boolean isDelete);

    /**
     * 批量添加或者修改钉钉ding_corp_app信息
     * @return
     */
    Response<String> cropAppBatch(@RequestBody List<CorpAppDTO> list);

    /**
     * 批量删除钉钉ding_corp_app信息（全部删除或者根据id删除）
     * @return
     */
    Response<?> cropAppBatchDel(Long cid, @RequestBody List<String> list, Boolean isDeleteAll);

    /**
     * 批量删除钉钉ding_attendance_detail记录的钉钉详单信息
     * @return
     */
    Response<?> dingAttendanceDetailDel(@RequestBody List<Integer> list);

    /**
     * 删除同步失败日志(万圈定时任务返回钉钉结果)
     * @param list
     * @return
     */
    Response<?> corpSyncLogDel(@RequestBody List<Integer> list);

    /**
     * 获取ding开头的redis的值
     * @param key
     * @return
     */
    Response<String> getRedisValue(String key);

    /**
     * 删除ding开头的redis的值
     * @param key
     * @return
     */
    Response<String> delRedisKey(String key);

    Response<String> dingAttendanceDetailOperation(List<DingAttendanceDetailDTO> list);
}
