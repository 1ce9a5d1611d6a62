package com.drararix.pti.watsons.core.sync.service;

import com.drararix.custom.projects.set.qcs.domain.dto.TaskHisDetailDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.shared.data.domain.response.Result;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.search.response.ColumnKV;
import com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstDTO;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Remote queries and updates for employees, departments, positions, leave, make-up records and
 * process history, all scoped by company id.
 */
public interface IWoquNormalRemote {
    /**
     * Looks up one value by department unit code and returns it as a plain String.
     */
    String findFzByUnitCode(Long cid, String unitCode);

    /**
     * 获取指定部门列表下的员工数据
     *
     * @param cid
     * @param deptIds
     * @return
     */
    List<CommonEmployeeDTO> queryEmpInfoByDid(Long cid, List<Integer> deptIds);

    /**
     * 将员工转到默认部门
     *
     * @param cid
     * @param commonEmployeeDTO
     */
    void moveEmpToDefaultDept(Long cid, CommonEmployeeDTO commonEmployeeDTO);

    /**
     * Unlike moveEmpToDefaultDept, this names the employee by code and passes the target
     * department id explicitly.
     */
    void updateEmployeeDept(Long cid, String code, Integer defaultDeptId);

    /**
     * 查询吾爱中的同步补卡信息
     *
     * @param cid
     * @param startDate
     * @return
     */
    Map<String, Result> queryMakeUpInfo(Long cid, String startDate);

    /**
     * eidCodes is a single String, not a list. Results are raw column maps rather than Result
     * objects.
     */
    List<Map<String, Object>> queryMakeUpInfoByGmtCreate(Long cid, String eidCodes, String startDate);

    /**
     * 查询吾爱中的同步回调信息
     *
     * @param cid
     * @param startDate
     * @return
     */
    Map<String, Result> queryLeaveInfo(Long cid, String startDate);

    /**
     * Takes the same arguments and returns the same shape as queryMakeUpInfoByGmtCreate, but for
     * leave records.
     */
    List<Map<String, Object>> queryLeaveInfoByGmtCreate(Long cid, String eidCodes, String startDate);

    /**
     * 查询吾爱中审批同步举证信息
     *
     * @param cid
     * @param startDate
     * @param endDate
     * @return
     */
    List<Map<String, Object>> queryFlow(Long cid, String startDate, String endDate, String status ,long reqId,List<String> approvalStatuses, String... partiCondition);

    /**
     * 查询JE流程Id
     *
     * @param cid
     * @param searchProcessKey
     * @param searchBusinessKey
     * @return
     */
    List<ActHiProcInstDTO> queryProcInst(String cid, String searchProcessKey, String searchBusinessKey);

    /**
     * 查询流程是否结束
     *
     * @param cid
     * @param procInstId
     * @return
     */
    WHistoryProcInstDto queryProcInstDetail(Long cid, String procInstId);

    /**
     * 员工身份证员工号对照
     * data key :idCardCode
     * <p>
     * <p>
     * data value hashmap ;key :  eid  employeeCode
     *
     * @param cid
     * @return
     */
    Map<Integer, Map<String, String>> findEmployeeInfo(Long cid);

    /**
     * 员工员工号eid 对照
     * data key :employeeCode
     * <p>
     * data value hashmap ;key :   did  managerUnitCode
     *
     * @param cid
     * @return
     */
    Map<String, String> queryEmpBaseInfo(Long cid);

    /**
     * 查询员工id
     * @param cid
     * @param employeeCode
     * @return
     */
    Integer queryEmpBaseInfoByEmployeeCode(Long cid,String employeeCode);

    /**
     * Employee and department ids are Integer here, while createEmpPositionChange takes the
     * position id as a String.
     */
    void createEmpDeptChange(Long cid, Integer eid, Integer did);

    /**
     * 变动岗位
     *
     * @param cid
     * @param eid
     * @param pid
     */
    void createEmpPositionChange(Long cid, Integer eid, String pid);

    /**
     * 查询吾爱岗位
     */
    Map<String, List<OptionItemPropertyDTO>> queryPosition(Long cid, List<String> cids);

    /**
     * columnids selects which columns come back as key-value pairs.
     */
    List<ColumnKV> findAccountDefineOrHolidayItem(Long cid, String classDefCode, List<String> columnids);

    /**
     * 部门基本档案属性
     * @param cid
     * @return
     */
    Map<String, String> queryDeptBaseInfo(Long cid);


    /**
     * Dates are LocalDate here, whereas the make-up and leave queries take dates as Strings.
     */
    List<Map<String, Object>> queryAttReq(Long cid,List<Integer> eids, LocalDate startDate,LocalDate endDate);

    /**
     * Takes the same employee list and date range as queryAttReq, but returns task history detail
     * DTOs.
     */
    List<TaskHisDetailDTO> queryHisCal(Long cid, List<Integer> eids, LocalDate startDate, LocalDate endDate);
}
