/*
 * Abstract base for message-queue handlers that push incremental employee, department or position
 * changes into an external system through the IWqEmp, IWqDept and IWqPosition facades. The handle
 * method asks the subclass to parse the message into records and to pick the operation type. For
 * each record it looks up the existing entity by its matchValue, asks the subclass to convert the
 * record into a create or update request, and then dispatches on that request's runtime type.
 * Per-record failures are collected into one error message instead of stopping the batch. The only
 * shared state is the injected facades and the plan-setting service.
 */
package com.drararix.pti.esb.sync.increment;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.pti.esb.common.BaseIncrementSyncDTO;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.esb.sync.cons.enums.IncrementSyncOptEnums;
import com.drararix.pti.esb.sync.cons.enums.PlanSettingKeyEnums;
import com.drararix.pti.esb.sync.facade.impl.PlanSettingOptService;
import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.facade.IWqDept;
import com.drararix.pti.esb.wqcore.facade.IWqEmp;
import com.drararix.pti.esb.wqcore.facade.IWqPosition;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqUpdateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqCreateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqUpdateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqCreatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByCodeDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqUpdatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqCreateEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqUpdateEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqCreateDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqUpdateDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqCreatePositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqUpdatePositionRespDTO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
public abstract class BaseIncrementSyncHandle<T extends BaseIncrementSyncDTO> extends MqCommonHandleAbstract {

    /**
     * Map key read from the dimisstionTypeSetting() map to get the departure type for
     * createDimissionRecord.
     */
    public static final String DIMISSTION_TYPE_KEY = "dimisstionType";
    /**
     * Map key read from the same override map to get the departure reason.
     */
    public static final String DIMISSION_REASON_KEY = "dimissionReason";

    /**
     * Employee facade used for the existence lookup, create, update and delEmp, which
     * createDimissionRecord uses to write a departure record.
     */
    @Autowired
    private IWqEmp iWqEmp;

    @Autowired
    private IWqDept iWqDept;

    @Autowired
    private IWqPosition iWqPosition;

    /**
     * Per-cid fallback source for the departure type and reason when dimisstionTypeSetting()
     * returns null.
     */
    @Autowired
    private PlanSettingOptService planSettingOptService;

    /**
     * 1、解析报文
     *
     * @param mqHandleParamDTO
     * @return 不同的增量返回不同的类型
     */
    protected abstract List<T> parseBody(MqHandleParamDTO mqHandleParamDTO);

    /**
     * 2、根据已存在的人员/部门/岗位信息，将当前增量数据转换为新增或更新的请求对象
     *
     * @return
     */
    protected abstract WqBaseDTO convertData(Long cid, WqBaseRespDTO currentTripartiteObj, T data);

    /**
     * 3、设置当前增量的操作类型：人员、部门或岗位
     *
     * @return
     */
    protected abstract IncrementSyncOptEnums optionTypeSetting(Long cid);
/**
 *
 * 4、默认不配置， 使用方案设置option，可以配置则先走当前默认配置
 */
    protected Map<String, String> dimisstionTypeSetting() {
        // Returning null makes createDimissionRecord read both values from plan settings. A
        // non-null map is used exclusively: a missing key gives null and the field is simply left
        // unset, with no fallback to plan settings.
        return null;
    }


    /**
     * The result is the last record's handler response, replaced by an error carrying every
     * accumulated failure message if any record failed. An empty or null parse result returns the
     * initial success.
     */
    @Override
    protected Response handle(MqHandleParamDTO mqHandleParamDTO) {
        Response response = Response.success();
        StringBuilder errMsg = new StringBuilder();
        Long cid = mqHandleParamDTO.getCid();
        List<T> datas;
        try {
            // A parse exception aborts the whole message and returns the full stack trace as the
            // error text, so no record is processed.
            datas = parseBody(mqHandleParamDTO);
        } catch (Exception ex) {
            log.error("====== 【增量】cid:{},parseBody出现异常,错误信息是={} ======", cid, ExceptionUtils.getFullStackTrace(ex));
            return Response.error(ExceptionUtils.getFullStackTrace(ex));
        }
        if (CollectionUtils.isNotEmpty(datas)) {
            for (T data : datas) {
                // The operation type is requested once per record, using only cid.
                IncrementSyncOptEnums opt = optionTypeSetting(cid);
                try {
                    switch (opt) {
                        case EMP_SYNC:
                            // Each handler result overwrites response, and failure messages are
                            // appended with no separator. For example, failures "A" then "B"
                            // produce "AB".
                            response = empSyncHandler(cid, data);
                            if (!response.isSuccess()) {
                                //增量人员同步失败错误信息记录
                                errMsg.append(response.getMsg());
                            }
                            break;
                        case DEPT_SYNC:
                            response = deptSyncHandler(cid, data);
                            if (!response.isSuccess()) {
                                //增量部门同步失败错误信息记录
                                errMsg.append(response.getMsg());
                            }
                            break;
                        case POSITION_SYNC:
                            response = positionSyncHandler(cid, data);
                            if (!response.isSuccess()) {
                                //增量岗位同步失败错误信息记录
                                errMsg.append(response.getMsg());
                            }
                            break;
                        default:
                            // An unmatched type returns at once, which skips the remaining records
                            // and drops any messages already collected in errMsg.
                            log.info("====== 【增量】cid:{},未匹配到有效操作 ======", cid);
                            errMsg.append("未匹配到有效操作");
                            return Response.error("未匹配到有效操作");
                    }
                } catch (Exception e) {
                    // An exception in one record is logged and recorded with its matchValue, and
                    // the loop goes on to the next record.
                    log.info("====== 【增量】cid:{},处理过程出现异常，当前IncrementSyncOptEnums={},错误信息是={} ======", cid, opt.getCode(), ExceptionUtils.getFullStackTrace(e));
                    errMsg.append("matchValue=" + data.getMatchValue()).append("增量同步出现异常");
                }

            }
        }
        // Example: with three records where only the second fails with "x", the result is error
        // "x" even though the last record succeeded.
        if (errMsg.length() > 0) {
            response = Response.error(errMsg.toString());
        }
        return response;
    }

    /**
     * 根据转换后的基础信息 判断是否存在用户信息
     */
    protected WqEmpGetRespDTO findUserIsExist(Long cid, T data) {
        // A failed request and an absent employee both return null, so convertData cannot tell a
        // lookup failure from a missing employee.
        Response<WqEmpGetRespDTO> response = iWqEmp.getEmp(cid, data.getMatchValue());
        if (response.isSuccess() && response.getData() != null) {
            return response.getData();
        }
        log.error("====== 【增量】cid:{}, matchValue={} 人员查询请求失败,msg={} ======", cid, data.getMatchValue(), response.getMsg());
        return null;
    }

    /**
     * 根据转换后的基础信息 判断是否存在部门信息
     */
    protected WqGetDeptRespDTO findDeptIsExist(Long cid, T data) {
        // The lookup passes null as the second argument and matchValue as the third. As with
        // employees, a failed request and "not found" both yield null.
        Response<WqGetDeptRespDTO> response = iWqDept.getDeptDetails(cid, null, data.getMatchValue());
        if (response.isSuccess() && response.getData() != null) {
            return response.getData();
        }
        log.error("====== 【增量】cid:{}, matchValue={} 部门查询请求失败,msg={} ======", cid, data.getMatchValue(), response.getMsg());
        return null;
    }

    /**
     * 根据转换后的基础信息 判断是否存在岗位信息
     */
    protected WqGetPositionByConditionRespDTO findPositionIsExist(Long cid, T data) {
        // Positions are looked up by code equal to matchValue. The first match in the returned
        // list is used.
        WqGetPositionByCodeDTO req = new WqGetPositionByCodeDTO();
        req.setCid(cid);
        req.setPositionCode(data.getMatchValue());
        Response<List<WqGetPositionByConditionRespDTO>> response = iWqPosition.getPositionByCode(req);
        if (response.isSuccess()) {
            List<WqGetPositionByConditionRespDTO> list = response.getData();
            if (CollectionUtils.isNotEmpty(list)) {
                return list.get(0);
            }
            // An empty result is logged at info as "no match", while a failed request is logged at
            // error. Both return null.
            log.info("====== 【增量】cid:{}, matchValue={} 未匹配到岗位信息======", cid, data.getMatchValue());
        }else {
            log.error("====== 【增量】cid:{}, matchValue={} 岗位查询请求失败,msg={} ======", cid, data.getMatchValue(), response.getMsg());
        }
        return null;
    }

    /**
     * Looks up the department, lets the subclass build a create or update request, and sends it. A
     * create that carries approval settings needs two calls, create and then update.
     */
    private Response deptSyncHandler(Long cid, T data) {
        String matchValue = data.getMatchValue();
        log.info("====== 【增量】cid:{},执行部门增量操作 ======", cid);
        //根据转换后的基础信息 判断是当前部门否存在
        WqGetDeptRespDTO existInfo = findDeptIsExist(cid, data);
        //转换后的报文属性
        WqBaseDTO wqBaseDTO = convertData(cid, existInfo, data);
        WqCommand wqCommand = wqBaseDTO.getWqCommand();
        log.info("====== 【增量】cid:{},,matchValue={},部门增量转换后报文属性是={} ======", cid, matchValue, JSON.toJSONString(wqBaseDTO));
        // The command's createDept() is called here only to log its output. It is called again
        // below to prepare the create request.
        log.info("====== 【增量】cid:{},,matchValue={},部门增量转换后WqCommand属性是={} ======", cid, matchValue, JSON.toJSONString(wqCommand.createDept()));
        if (wqBaseDTO instanceof WqCreateDeptDTO) {
            log.info("====== 【增量】cid:{},matchValue={} 部门信息不存在，新增操作开始 ======", cid, matchValue);
            WqCreateDeptDTO wqCreateDeptDTO = (WqCreateDeptDTO) wqBaseDTO;
            wqCreateDeptDTO.setCid(cid);

            //审批属性先保留下来并在创建请求中清空，创建部门后再通过更新接口设置
            Map<String, Object> copyOrgUnitApproval = null;
            // The original approval map is kept by reference in copyOrgUnitApproval. The request
            // then gets a new empty map, so the department is created without approvals.
            CommonOrgSaveRequest commonOrgSaveRequest = wqCommand.createDept();
            if (Objects.nonNull(commonOrgSaveRequest)) {
                Map<String, Object> orgUnitApproval = commonOrgSaveRequest.getOrgUnitApproval();
                copyOrgUnitApproval = orgUnitApproval;
                if (Objects.nonNull(orgUnitApproval)) {
                    // Only a non-null approval map is swapped out; 16 is just the HashMap's
                    // initial capacity. When there are no approvals, copyOrgUnitApproval stays
                    // null and no follow-up update is made.
                    commonOrgSaveRequest.setOrgUnitApproval(new HashMap<>(16));
                }
            }

            log.info("====== 【增量】cid:{} unitCode={},调用创建部门接口，请求WqCommand是={} ======", cid, wqCreateDeptDTO.getUnitCode(), JSON.toJSONString(wqCommand.createDept()));
            log.info("====== 【增量】cid:{} unitCode={},调用创建部门接口，请求参数是={} ======", cid, wqCreateDeptDTO.getUnitCode(), wqBaseDTO);
            // On failure, the error message from the create call becomes this record's error and
            // no approval update is attempted.
            Response<WqCreateDeptRespDTO> response = iWqDept.createDept((WqCreateDeptDTO) wqBaseDTO);
            if (!response.isSuccess()) {
                log.error("【增量】cid:{} unitCode={},新增部门操作失败！!失败的response信息是={}", cid, wqCreateDeptDTO.getUnitCode(), response.getMsg());
                return Response.error(response.getMsg());
            }
            log.info("====== 【增量】cid:{} unitCode={},新增部门操作成功！! ======", cid, wqCreateDeptDTO.getUnitCode());
            // Approvals are applied by an update against the newly created department. If this
            // update fails, the department stays created without approvals and the record reports
            // "更新部门的审批属性失败".
            if (Objects.nonNull(copyOrgUnitApproval)) {
                log.info("====== 【增量】cid:{} unitCode={},审批属性有值，创建部门后再更新审批属性！! ======", cid, wqCreateDeptDTO.getUnitCode());
                //如果有审批属性，还需要调用一次更新接口更新审批属性
                WqCreateDeptRespDTO responseData = response.getData();
                WqUpdateDeptDTO wqUpdateDeptDTO = new WqUpdateDeptDTO();
                wqUpdateDeptDTO.setCid(cid);
                // The update targets the department by the did returned from the create call, and
                // repeats the status that was sent on create.
                wqUpdateDeptDTO.setDid(responseData.getDid());
                wqUpdateDeptDTO.setOrganizationUnitStatus(wqCreateDeptDTO.getOrganizationUnitStatus());
                // The anonymous class can only capture effectively final locals.
                // copyOrgUnitApproval is assigned twice, so a final copy is needed.
                Map<String, Object> finalCopyOrgUnitApproval = copyOrgUnitApproval;
                // This command overrides only createDept. Each call builds a fresh request holding
                // nothing but the saved approval map.
                WqCommand command = new WqCommand() {
                    @Override
                    public CommonOrgSaveRequest createDept() {
                        CommonOrgSaveRequest commonOrgSaveRequest = new CommonOrgSaveRequest();
                        commonOrgSaveRequest.setOrgUnitApproval(finalCopyOrgUnitApproval);
                        return commonOrgSaveRequest;
                    }
                };
                wqUpdateDeptDTO.setWqCommand(command);
                log.info("====== 【增量】cid:{} unitCode={},创建后再调用更新部门接口，请求WqCommand中的审批属性是={} ======", cid, wqUpdateDeptDTO.getUnitCode(), command.createDept());
                log.info("====== 【增量】cid:{} unitCode={},创建后再调用更新部门接口，请求参数是={} ======", cid, wqUpdateDeptDTO.getUnitCode(), wqUpdateDeptDTO);
                Response<WqUpdateDeptRespDTO> updateResponse = iWqDept.updateDept(wqUpdateDeptDTO);
                if (!updateResponse.isSuccess()) {
                    log.error("====== 【增量】cid:{} unitCode={},更新部门的审批属性操作失败！! 失败信息是={}======", cid, wqUpdateDeptDTO.getUnitCode(), updateResponse.getMsg());
                    return Response.error("更新部门的审批属性失败");
                }
                log.info("====== 【增量】cid:{} unitCode={},更新部门的审批属性操作成功! ======", cid, wqUpdateDeptDTO.getUnitCode());
            }
            return Response.success();
        }

        // Existing-department path: a single update call whose failure message is passed back
        // unchanged.
        if (wqBaseDTO instanceof WqUpdateDeptDTO) {
            log.info("====== 【增量】cid:{} matchValue={},进入调用人效云更新部门操作! ======", cid, matchValue);
            WqUpdateDeptDTO wqUpdateDeptDTO = (WqUpdateDeptDTO) wqBaseDTO;
            wqUpdateDeptDTO.setCid(cid);
            log.info("====== 【增量】cid:{} unitCode={},原始触发调用更新部门接口，请求参数是={} ======", cid, wqUpdateDeptDTO.getUnitCode(), wqBaseDTO);
            Response<WqUpdateDeptRespDTO> response = iWqDept.updateDept(wqUpdateDeptDTO);
            if (!response.isSuccess()) {
                log.error("====== 【增量】cid:{} unitCode={},更新部门操作失败！! 失败信息是={}======", cid, wqUpdateDeptDTO.getUnitCode(), response.getMsg());
                return Response.error(response.getMsg());
            }
            log.info("====== 【增量】cid:{} unitCode={},更新部门操作成功! ======", cid, wqUpdateDeptDTO.getUnitCode());
            return Response.success();
        }
        // Reached when convertData returns a request that is neither a department create nor a
        // department update.
        log.error("====== 【增量】cid:{},部门转换类型不匹配 ======", cid);
        return Response.error("部门转换类型不匹配");
    }

    /**
     * Looks up the employee, converts the record, and then creates or updates it. A departure is
     * never sent as a plain status: the employee is written as active first, and delEmp then
     * records the departure.
     */
    private Response empSyncHandler(Long cid, T data) {
        String matchValue = data.getMatchValue();
        log.info("====== 【增量】cid:{},matchValue={}，执行人员增量操作 ======", cid, matchValue);
        //根据转换后的基础信息 判断是当前人员是否存在
        WqEmpGetRespDTO existInfo = findUserIsExist(cid, data);
        //转换后的报文属性
        WqBaseDTO wqBaseDTO = convertData(cid, existInfo, data);
        WqCommand wqCommand = wqBaseDTO.getWqCommand();
        log.info("====== 【增量】cid:{},,matchValue={},人员增量转换后报文属性是={} ======", cid, matchValue, JSON.toJSONString(wqBaseDTO));
        log.info("====== 【增量】cid:{},,matchValue={},人员增量转换后WqCommand属性是={} ======", cid, matchValue, JSON.toJSONString(wqCommand.createEmp()));
        if (wqBaseDTO instanceof WqCreateEmpDTO) {
            log.info("====== 【增量】cid:{},matchValue={} 人员信息不存在，新增操作开始 ======", cid, data.getMatchValue());
            WqCreateEmpDTO wqCreateEmpDTO = (WqCreateEmpDTO) wqBaseDTO;
            wqCreateEmpDTO.setCid(cid);
            //保存真实的人员状态
            String realHiringStatus = wqCreateEmpDTO.getHiringStatus();
            //新增离职状态人员 先按在职状态创建，创建后再补离职记录
            if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)) {
                log.info("====== 【增量】cid:{} empCode:{} 离职状态人员创建，需要先改成在职状态 ======", cid, wqCreateEmpDTO.getEmployeeCode());
                // Example: an incoming TERMINATED employee is created as ACTIVE, and
                // createDimissionRecord then runs with the new eid and gmtLeave.
                wqCreateEmpDTO.setHiringStatus(HiringStatusEnum.ACTIVE.getValue());
            }
            Response<WqCreateEmpRespDTO> response = iWqEmp.createEmp((WqCreateEmpDTO) wqBaseDTO);
            if (!response.isSuccess()) {
                log.error("====== 【增量】cid:{} 新增人员操作失败！!失败的response信息是={} ======", cid, response.getMsg());
                return Response.error(response.getMsg());
            }
            log.info("====== 【增量】cid:{} 新增人员操作成功! ======", cid);
            //增加离职记录
            WqCreateEmpRespDTO responseData = response.getData();
            if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)) {
                log.info("====== 【增量】cid:{} empCode:{} START 新增人员结束，创建离职记录 ======", cid, wqCreateEmpDTO.getEmployeeCode());
                // A failed dimission record is logged and the employee sync returns an error.
                Response dimissionResponse = createDimissionRecord(cid, responseData.getEid(), wqCreateEmpDTO.getGmtLeave(),wqCreateEmpDTO.getEmployeeCode());
                if (!dimissionResponse.isSuccess()) {
                    return Response.error(dimissionResponse.getMsg());
                }
                log.info("====== 【增量】cid:{} empCode:{} END 新增人员结束，创建离职记录 ======", cid, wqCreateEmpDTO.getEmployeeCode());
            }
        } else if (wqBaseDTO instanceof WqUpdateEmpDTO) {
            log.info("====== 【增量】cid:{},matchValue={} 人员信息 已存在，更新操作开始 ======", cid, data.getMatchValue());
            WqUpdateEmpDTO wqUpdateEmpDTO = (WqUpdateEmpDTO) wqBaseDTO;
            wqUpdateEmpDTO.setCid(cid);
            String realHiringStatus = wqUpdateEmpDTO.getHiringStatus();
            //在职人员更新为离职状态时 先保持在职状态更新，更新后再创建离职记录
            if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)
                    && HiringStatusEnum.ACTIVE.getValue().equals(existInfo.getHiringStatus())) {
                log.info("====== 【增量】cid:{} empCode:{}离职状态人员创建，需要先改成在职状态 ======", cid, wqUpdateEmpDTO.getEmployeeCode());
                wqUpdateEmpDTO.setHiringStatus(HiringStatusEnum.ACTIVE.getValue());
            }
            // The update request carries ACTIVE in place of TERMINATED when the condition above
            // held.
            Response<WqUpdateEmpRespDTO> response = iWqEmp.updateEmp(wqUpdateEmpDTO);
            if (!response.isSuccess()) {
                log.error("====== 【增量】cid:{} 更新人员操作失败！!,失败的response信息是={} ======", cid, response.getMsg());
                return Response.error(response.getMsg());
            }
            log.info("====== 【增量】cid:{} 更新人员操作成功! ======", cid);
            //创建离职记录
            if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)
                    && HiringStatusEnum.ACTIVE.getValue().equals(existInfo.getHiringStatus())) {
                log.info("====== 【增量】cid:{} empCode:{} START 更新人员结束，创建离职记录 ======", cid, wqUpdateEmpDTO.getEmployeeCode());
                // The eid comes from the update request built by convertData, not from the lookup
                // result.
                Response dimissionResponse = createDimissionRecord(cid, wqUpdateEmpDTO.getEid(), wqUpdateEmpDTO.getGmtLeave(),wqUpdateEmpDTO.getEmployeeCode());
                if (!dimissionResponse.isSuccess()) {
                    return Response.error(dimissionResponse.getMsg());
                }
                log.info("====== 【增量】cid:{} empCode:{} END 更新人员结束，创建离职记录 ======", cid, wqUpdateEmpDTO.getEmployeeCode());
            }
        } else {
            log.error("====== 【增量】cid:{},人员转换类型不匹配 ======", cid);
            // Reached when convertData returns neither an employee create nor an employee update
            // request.
            return Response.error("人员转换类型不匹配");
        }
        return Response.success();
    }

    /**
     * 创建离职记录
     */
    private Response createDimissionRecord(Long cid, Integer eid, Date gmtLeave, String employeeCode) {

        WqEmpDelDTO wqEmpDelDTO = new WqEmpDelDTO();
        wqEmpDelDTO.setCid(cid);
        wqEmpDelDTO.setEid(eid);
        wqEmpDelDTO.setGmtLeave(gmtLeave);
        String dimissionType;
        String dimissionReason;
        Map<String, String> dimissionConfig = dimisstionTypeSetting();
        if (Objects.nonNull(dimissionConfig)) {
            dimissionType = MapUtils.getString(dimissionConfig, DIMISSTION_TYPE_KEY);
            dimissionReason = MapUtils.getString(dimissionConfig, DIMISSION_REASON_KEY);
        } else {
            dimissionType = planSettingOptService.getValueByCid(cid, PlanSettingKeyEnums.DIMISSION_TYPE.getCode());
            dimissionReason = planSettingOptService.getValueByCid(cid, PlanSettingKeyEnums.DIMISSION_REASON.getCode());
        }

        // Null or empty values leave the request fields unset instead of sending blanks.
        if (StringUtils.isNotEmpty(dimissionType)) {
            wqEmpDelDTO.setDimissionType(dimissionType);
        }
        if (StringUtils.isNotEmpty(dimissionReason)) {
            wqEmpDelDTO.setDimissionReason(dimissionReason);
        }
        //创建离职记录
        Response<WqEmpDelRespDTO> response = iWqEmp.delEmp(wqEmpDelDTO);
        // A failure is only logged at info, and the response is returned unchanged so the caller's
        // isSuccess check decides the outcome.
        if (!response.isSuccess()) {
            log.info("====== 【增量】cid:{} empCode:{} 创建离职记录失败,失败信息：{} ======", cid, employeeCode, response.getMsg());
        }
        return response;
    }

    /**
     * Looks up the position by code, converts the record, and sends a single create or update
     * call. There is no follow-up step like those for departments or employees.
     */
    private Response positionSyncHandler(Long cid, T data) {
        String matchValue = data.getMatchValue();
        log.info("====== 【增量】cid:{},执行岗位增量操作 ======", cid);
        //根据转换后的基础信息 判断是当前岗位是否存在
        WqGetPositionByConditionRespDTO existInfo = findPositionIsExist(cid, data);
        //转换后的报文属性
        WqBaseDTO wqBaseDTO = convertData(cid, existInfo, data);
        WqCommand wqCommand = wqBaseDTO.getWqCommand();
        log.info("====== 【增量】cid:{},,matchValue={},岗位增量转换后报文属性是={} ======", cid, matchValue, JSON.toJSONString(wqBaseDTO));
        // The command's createEmp() output is logged here.
        log.info("====== 【增量】cid:{},,matchValue={},岗位增量转换后WqCommand属性是={} ======", cid, matchValue, JSON.toJSONString(wqCommand.createEmp()));
        if (wqBaseDTO instanceof WqCreatePositionDTO) {
            log.info("====== 【增量】cid:{},matchValue={} 岗位信息不存在，新增操作开始 ======", cid, matchValue);
            WqCreatePositionDTO wqCreatePositionDTO = (WqCreatePositionDTO) wqBaseDTO;
            wqCreatePositionDTO.setCid(cid);
            Response<WqCreatePositionRespDTO> response = iWqPosition.createPosition((WqCreatePositionDTO) wqBaseDTO);
            if (!response.isSuccess()) {
                log.error("====== 【增量】cid:{} 岗位编码={},新增岗位操作失败！!失败的response信息是={} ======", cid, wqCreatePositionDTO.getPositionCode(), response.getMsg());
                // The create call's error message becomes this record's error and is appended to
                // the batch message in handle.
                return Response.error(response.getMsg());
            }
            log.info("====== 【增量】cid:{} 岗位编码={},新增岗位操作成功！! ======", cid, wqCreatePositionDTO.getPositionCode());
        } else if (wqBaseDTO instanceof WqUpdatePositionDTO) {
            WqUpdatePositionDTO wqUpdatePositionDTO = (WqUpdatePositionDTO) wqBaseDTO;
            wqUpdatePositionDTO.setCid(cid);
            Response<WqUpdatePositionRespDTO> response = iWqPosition.updatePosition((WqUpdatePositionDTO) wqBaseDTO);
            if (!response.isSuccess()) {
                log.error("====== 【增量】cid:{} 岗位编码={},更新岗位操作失败！!失败的response信息是={} ======", cid, wqUpdatePositionDTO.getPositionCode(), response.getMsg());
                // Update failures are reported the same way, using the message from the update
                // call.
                return Response.error(response.getMsg());
            }
            log.info("====== 【增量】cid:{} 岗位编码={},更新岗位操作成功！! ======", cid, wqUpdatePositionDTO.getPositionCode());
        } else {
            log.error("====== 【增量】cid:{},岗位转换类型不匹配 ======", cid);
            // Reached when convertData returns neither a position create nor a position update
            // request.
            return Response.error("岗位转换类型不匹配");
        }
        return Response.success();
    }
}
