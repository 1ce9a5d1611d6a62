/*
 * Re-uploads every employee of the configured company (cid) and then re-sends each employee's
 * store links. It skips employees without hire info or a department id, and those whose hiring
 * status is Terminated. For the rest it calls syncEmp. Only when that succeeds does it build an
 * "add" support event, which transEmpMoveData turns into change records for syncEmpSupport.
 * Employees are handled one at a time on the caller's thread, and a failure for one employee is
 * logged without stopping the others.
 */
package com.drararix.pti.miniso.color.facade.sync.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.core.miniso.MinisoEmployeeService;
import com.drararix.pti.miniso.color.core.trans.TransEmpSupportService;
import com.drararix.pti.miniso.color.core.wqEmp.WoquEmployeeService;
import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;
import com.drararix.pti.miniso.color.facade.sync.SyncEmployeeFacade;
import com.drararix.pti.miniso.color.mq.dto.WqEmpSupportDTO;
import com.drararix.pti.miniso.color.vo.miniso.ResponseResult;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 名创优品主动重传员工调用facade
 *
 *
 */
@Component
public class SyncEmployeeFacadeImpl implements SyncEmployeeFacade {
    private static final Logger log = LoggerFactory.getLogger(SyncEmployeeFacadeImpl.class);
    @Resource
    private WoquEmployeeService woquEmployeeService;
    @Resource
    private MinisoEmployeeService minisoEmployeeService;
    @Value("${miniso.cid}")
    private Long cid;

    @Resource
    private TransEmpSupportService transEmpSupportService;

    /**
     * 重传所有员工
     */
    @Override
    public void syncEmp() {
        // This call sits outside the try block, so a failure here ends the whole run before any
        // employee is sent.
        List<Employee> employeeList = woquEmployeeService.getEmployeesForAll(cid);
        for (Employee employee : employeeList) {
            try {
                // Employees lacking hire info or a department id are only logged, because the
                // store link below uses that department as both source and target.
                if (employee.getHireInfo() != null
                        && employee.getHireInfo().getDid() != null) {
                    if ("Terminated".equals(employee.getHireInfo().getHiringStatus())) {
                        // 过滤已经离职的人员
                        continue;
                    }
                    // 调用主动重传员工接口
                    employee.setCid(cid);
                    // If getSuccess yields null, unboxing at the if below throws, and the catch
                    // logs this employee as failed.
                    ResponseResult responseResult = minisoEmployeeService.syncEmp(employee);
                    Boolean result = responseResult.getSuccess();
                    if (result) {
                        // 主动重传员工接口成功
                        // 调用关联人员接口
                        // 此时人员不允许换部,该处的原部门和现部门传相同值
                        Integer oldDid = Integer.valueOf(employee.getHireInfo().getDid());
                        Integer newDid = Integer.valueOf(employee.getHireInfo().getDid());

                        WqEmpSupportDTO wqEmpSupportDTO = new WqEmpSupportDTO();
                        wqEmpSupportDTO.setCid(cid);
                        wqEmpSupportDTO.setEid(employee.getEid());
                        wqEmpSupportDTO.setFrom(oldDid);
                        wqEmpSupportDTO.setTo(newDid);
                        // The timestamp is the moment of sending, not a change time taken from the
                        // source data.
                        wqEmpSupportDTO.setTimestamp(System.currentTimeMillis());
                        wqEmpSupportDTO.setType("add");
                        wqEmpSupportDTO.setEmployee(employee);

                        // The returned list may be null or empty; in either case no store link is
                        // sent for this employee.
                        List<WqEmpSupportChangeDTO> wqEmpSupportChangeDTOs = transEmpSupportService.transEmpMoveData(wqEmpSupportDTO);
                        if (CollectionUtils.isNotEmpty(wqEmpSupportChangeDTOs)) {
                            for (WqEmpSupportChangeDTO wqEmpSupportChangeDTO : wqEmpSupportChangeDTOs) {
                                log.error("MinisoEmployeeService syncEmpSupport 门店员工上传入参阻塞开始");
                                // Waits 1000*60*2 = 120000 ms, two minutes, on this thread before
                                // each store-link call, so an employee with three links holds the
                                // loop for six minutes; an interrupt ends this employee through
                                // the catch below.
                                Thread.sleep(1000*60*2);
                                log.error("MinisoEmployeeService syncEmpSupport 门店员工上传入参阻塞结束");
                                ResponseResult responseResults = minisoEmployeeService.syncEmpSupport(wqEmpSupportChangeDTO);
                                // A failed link is only logged; the remaining links and employees
                                // still run.
                                if (!responseResults.getSuccess()) {
                                    log.error("SyncEmployeeFacade---syncSupportEmp---门店员工资料上传失败：{}", JSONObject.toJSONString(responseResults));
                                }
                            }
                        }
                    } else {
                        log.error("SyncEmployeeFacade---syncEmp---员工资料上传失败：{}", JSONObject.toJSONString(responseResult));
                    }
                } else {
                    log.error("人员组织为空,eid是:{}", JSONObject.toJSONString(employee.getEid()));
                }
            } catch (Exception e) {
                // Catches any exception for one employee, including unboxing errors and interrupts
                // from the wait, logs it, and moves on to the next employee.
                log.error("名创优品手动上传员工资料异常:入参:{},异常:{}", JSONObject.toJSONString(employee),
                        JSONObject.toJSONString(e));
            }
        }
    }
}
