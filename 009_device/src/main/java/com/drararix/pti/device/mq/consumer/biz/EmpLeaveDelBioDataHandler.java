/*
 * Deletes a departed employee's biometric data on every device protocol when the delayed message
 * scheduled by EmpChangeHandler arrives. execute parses a DelEmpBioData and then checks the
 * company flag and the employee's hiring status again at run time, because either may have changed
 * after scheduling. It then asks IBioDataFacade to remove every bio data type for that one eid.
 */
package com.drararix.pti.device.mq.consumer.biz;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.config.DeviceConfigService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.facade.device.IBioDataFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.mq.consumer.data.DelEmpBioData;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class EmpLeaveDelBioDataHandler implements IMqBizHandler {

    @Autowired
    private IBioDataFacade bioDataFacade;
    @Autowired
    private DeviceConfigService configService;
    @Autowired
    private EmployeeService employeeService;

    @Override
    public String getBizKey() {
        return "HR_DATA_TOPIC:PTI_DEVICE_EMP_LEAVE_DEL_BIO";
    }

    @Override
    public IResult execute(String msgId, String object) {
        log.info("EmpLeaveDelBioDataHandler_execute start");
        DelEmpBioData request = JsonUtil.toObj(object, DelEmpBioData.class);
        Long cid = request.getCid();
        Integer eid = request.getEid();
        // A null, zero or negative cid or eid leaves nothing to target, so the message is reported
        // as success with no work.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid)) {
            return DefaultResult.success();
        }

        PtiDeviceConfigDO config = configService.get(cid);
        // Only a flag that is explicitly false stops here, and a missing config row still lets the
        // deletion go ahead.
        if (config != null && !config.isNeedLeaveDelBio()) {
            return DefaultResult.success();
        }

        // 先查该员工是否不在职了，不是就不做处理
        EmployeeDto emp = employeeService.findByEid(cid, eid, "");
        // If the employee is not found, or the status is blank, the deletion goes ahead, and only
        // a known status other than Terminated stops it.
        if(!Objects.isNull(emp)){
            String hiringStatus = emp.getHiringStatus();
            if (Argument.isNotBlank(hiringStatus) && !HiringStatusEnum.Terminated.name().equals(hiringStatus)) {
                log.info("员工非离职状态 ，不做处理 cid: {} eid: {} hiringStatus: {}", cid, eid, hiringStatus);
                return DefaultResult.success();
            }
        }

        // 删除所有品牌的数据
        Long optUid = Objects.nonNull(request.getOperatorUid()) ? request.getOperatorUid().longValue() : 0L;
        Integer optEid = Objects.nonNull(request.getOperatorEid()) ? request.getOperatorEid().intValue() : 0;
        List<BioDataType> bioDataTypeList = Arrays.asList(BioDataType.values());
        List<String> amTypeList = Arrays.asList(AMProtocolType.values()).stream().map(i -> i.getValue()).collect(Collectors.toList());
        // This makes one delBioData call per protocol value, each with every BioDataType and a
        // one-element eid list, so enrolment on any protocol is covered.
        amTypeList.forEach(amType -> bioDataFacade.delBioData(cid, amType, bioDataTypeList, Collections.singletonList(eid), optUid, optEid));
        log.info("EmpLeaveDelBioDataHandler_execute end");
        return DefaultResult.success();
    }

}
