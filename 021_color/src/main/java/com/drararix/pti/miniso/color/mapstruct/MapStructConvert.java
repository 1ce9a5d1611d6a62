/*
 * Hand-written converters from internal objects to the outbound store-system DTOs and to the
 * persisted message-log row. covertEmpToSJ builds an employee record, covertEmpSupportToSJ builds
 * an employee-to-store link, and covertBOToDo flattens a queued message plus its send status into
 * a MinisoMqDataDO. All three are static, so callers use them without going through the Spring
 * bean. They read nested getters without null checks, except for contact info.
 */
package com.drararix.pti.miniso.color.mapstruct;

import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.pti.miniso.color.biz.bo.MinisoMqDataBO;
import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;
import com.drararix.pti.miniso.color.dto.miniso.HDEmployeeDTO;
import com.drararix.pti.miniso.color.dto.miniso.HDEmployeeSupportDTO;
import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MapStructConvert {

    private static final Logger log = LoggerFactory.getLogger(MapStructConvert.class);


    /**
     * 企微员工数据格式转换
     *
     * @param employee
     * @return
     */
    public static HDEmployeeDTO covertEmpToSJ(Employee employee) {
        HDEmployeeDTO haiDingEmpDTO = new HDEmployeeDTO();
        // hireInfo and personalInfo must be non-null or this throws NullPointerException; contact
        // info is optional, and when it is absent tel stays null.
        String employeeCode = employee.getHireInfo().getEmployeeCode();
        String fullName = employee.getPersonalInfo().getFullName();
        employee.getPersonalInfo().getGmtModified();
        String mobileNumber = null;
        if (employee.getContactEmpInfo() != null) {
            mobileNumber = employee.getContactEmpInfo().getMobileNumber();
        }
        // 离职状态
        String hiringStatus = employee.getHireInfo().getHiringStatus();
        String hdpost = employee.getHireInfo().getHdpost();
        haiDingEmpDTO.setCode(employeeCode);
        haiDingEmpDTO.setName(fullName);
        haiDingEmpDTO.setTel(mobileNumber);
        // Only the exact status "Terminated" marks the employee as stopped; any other value,
        // including null, maps to active.
        if ("Terminated".equals(hiringStatus)) {
            haiDingEmpDTO.setStopped(true);
        } else {
            haiDingEmpDTO.setStopped(false);
        }
        // Every converted employee is flagged as a system user.
        haiDingEmpDTO.setSystemUser(true);
        haiDingEmpDTO.setWorkType(hdpost);
        // The last update time is the moment of conversion, not the source record's modification
        // time.
        haiDingEmpDTO.setLastUpdateTime(new Date());
        haiDingEmpDTO.setFirstPerson(employee.getHireInfo().getFirstPerson());
        return haiDingEmpDTO;
    }

    /**
     * 员工关联门店数据格式转换
     *
     * @param wqEmpSupportChangeDTO
     * @return
     */
    public static HDEmployeeSupportDTO covertEmpSupportToSJ(WqEmpSupportChangeDTO wqEmpSupportChangeDTO) {
        // The change must carry an employee with hire info and personal info, or this throws
        // NullPointerException.
        Employee employee = wqEmpSupportChangeDTO.getEmployee();
        String type = wqEmpSupportChangeDTO.getType();
        HDEmployeeSupportDTO hdEmployeeSupportDTO = new HDEmployeeSupportDTO();
        String employeeCode = employee.getHireInfo().getEmployeeCode();
        employee.getPersonalInfo().getGmtModified();
        // The store code comes from the change's target code (toHdCode), not from the employee.
        String hdpost = wqEmpSupportChangeDTO.getToHdCode();
        hdEmployeeSupportDTO.setEmpCode(employeeCode);
        hdEmployeeSupportDTO.setStoreCode(hdpost);
        hdEmployeeSupportDTO.setLastUpdateTime(new Date());
        // Maps type "add" to "add" and "delete" to "del"; any other type is only logged, and the
        // DTO is returned with operate unset.
        if ("add".equals(type)) {
            hdEmployeeSupportDTO.setOperate("add");
        } else if ("delete".equals(type)) {
            hdEmployeeSupportDTO.setOperate("del");
        } else {
            log.error("未知类型:{}", type);
        }
        return hdEmployeeSupportDTO;
    }

    /**
     * 将BO对象转化为DO对象
     *
     * @param minisoMqDataBO
     * @return
     */
    public static MinisoMqDataDO covertBOToDo(MinisoMqDataBO minisoMqDataBO) {
        // The BO must carry a message holder; its tag, id and raw body are copied as they are.
        MessageHolder<String> mesasgeHolder = minisoMqDataBO.getMesasgeHolder();
        String tag = mesasgeHolder.getTag();
        String msgId = mesasgeHolder.getMsgId();
        String data = mesasgeHolder.getObject();
        MinisoMqDataDO minisoMqDataDO = new MinisoMqDataDO();
        minisoMqDataDO.setData(data);
        minisoMqDataDO.setTopic(minisoMqDataBO.getTopic());
        minisoMqDataDO.setTag(tag);
        minisoMqDataDO.setMsgId(msgId);
        minisoMqDataDO.setErrMsg(minisoMqDataBO.getErrMsg());
        // The execution status is stored as its String.valueOf text.
        minisoMqDataDO.setExecStatus(String.valueOf(minisoMqDataBO.getExecStatus()));
        minisoMqDataDO.setSendTimes(minisoMqDataBO.getSendTimes());
        return minisoMqDataDO;
    }


}
