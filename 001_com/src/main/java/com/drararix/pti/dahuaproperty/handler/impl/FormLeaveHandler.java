/*
 * Turns a submitted leave-application form into a create-workflow request for an external workflow
 * service, and reports the new request id back. process2Dahua reads the form's data map and
 * normalises a few JSON-encoded or coded fields. It fills in applicant details from the employee
 * record and a company name from an HR work-unit lookup. It then posts the assembled field list
 * through FwClientService, using the leave workflow id and API URL from DahuaConfig, and returns a
 * HanderResultDTO that pairs the request id with the FORM_LEAVE category for the caller to record.
 */
package com.drararix.pti.dahuaproperty.handler.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.dahuaproperty.biz.bo.WorkflowProcessBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.application.BatchFormBO;
import com.drararix.pti.dahuaproperty.biz.core.woqu.WoquCoreService;
import com.drararix.pti.dahuaproperty.biz.dto.HanderResultDTO;
import com.drararix.pti.dahuaproperty.client.DahuaWorkflowRequest;
import com.drararix.pti.dahuaproperty.client.FormFieldDTO;
import com.drararix.pti.dahuaproperty.client.FwClientService;
import com.drararix.pti.dahuaproperty.config.DahuaConfig;
import com.drararix.pti.dahuaproperty.cons.FormTypeEnum;
import com.drararix.pti.dahuaproperty.handler.IDahuaFormHandler;
import com.drararix.shared.data.domain.dto.FormDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description : 请假申请表单
 */
@Component
public class FormLeaveHandler implements IDahuaFormHandler {

    private static final Logger log = LoggerFactory.getLogger(FormLeaveHandler.class);

    @Autowired
    private DahuaConfig dahuaConfig;

    @Resource
    private FwClientService fwClientService;

    @Autowired
    private WoquCoreService woquCoreService;

    /**
     * Used only to turn the secondary-organisation id into a company name.
     */
    @Autowired
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;

    @Override
    public HanderResultDTO process2Dahua(WorkflowProcessBO workflowProcessBO) {
        BatchFormBO batchFormBO = workflowProcessBO.getBatchFormBO();
        List<FormFieldDTO> formFieldDTOList = new ArrayList<>();
        String workflowId = dahuaConfig.getQingjiaWorkflowId();
        FormDTO formDTO = batchFormBO.getFormDTO();
        Map<String, Object> dataMap = formDTO.getDataMap();
        // 该请假单据申请人
        String applicant = MapUtils.getString(dataMap, "applicant");
        // 部门信息
        MapUtils.getString(dataMap, "dep");
        // 申请类型
        String leaveTypeStr = MapUtils.getString(dataMap, "leave_type");
        // leave_type arrives as a JSON object and only its name entry is forwarded, so
        // {"name":"X"} sends X.
        Map<String, String> leaveTypeMap = GsonUtil.fromJson(leaveTypeStr, Map.class);
        String leaveType = leaveTypeMap.get("name");
        // 请假开始时间
        String gmtStart = MapUtils.getString(dataMap, "gmt_start");
        // 请假结束时间
        String gmtEnd = MapUtils.getString(dataMap, "gmt_end");
        // 时长
        String duration = MapUtils.getString(dataMap, "duration");
        // 请假事由
        String qjyy001 = MapUtils.getString(dataMap, "qjyy001");
        // 休假天数
        String durationDay = MapUtils.getString(dataMap, "duration_day");
        // 职位职级
        String zhiweizhiji = MapUtils.getString(dataMap, "zhiweizhiji");
        // 二级组织
        String secondaryOrganization = MapUtils.getString(dataMap, "secondary_organization");
        // 员工职级
        String employeeLevel = MapUtils.getString(dataMap, "employee_level");
        // 职位职级为json时取其中的value
        if (zhiweizhiji != null && zhiweizhiji.contains("{")) {
            log.error("职级json数据中取value json数据为:{}", zhiweizhiji);
            // Keeps only the JSON value entry, so {"value":"p2"} becomes p2, which the mapping
            // below then turns into 1.
            Map<String, Object> map = GsonUtil.fromJson(zhiweizhiji, HashMap.class);
            zhiweizhiji = (String) map.get("value");
        }
        // Case-insensitive p1 and p2 are recoded to 0 and 1; any other value, null included, is
        // sent unchanged as staff_level.
        if ("p1".equalsIgnoreCase(zhiweizhiji)) {
            zhiweizhiji = "0";
        } else if ("p2".equalsIgnoreCase(zhiweizhiji)) {
            zhiweizhiji = "1";
        }
        // applicant must parse as an integer, or Integer.valueOf throws and nothing is sent; the
        // employee record found for this cid supplies code, full name and work unit.
        EmployeeDto employeeDto = woquCoreService.findEmployee(batchFormBO.getCid(), Integer.valueOf(applicant));
        String employeeCode = employeeDto.getEmployeeCode();

        Map<String, Object> extMap = batchFormBO.getExtMap();
        // The batch's summary extension becomes both the workflow title and the returned form
        // name.
        String formName = MapUtils.getString(extMap, "summary");
        if (Argument.isNotBlank(secondaryOrganization)) {
            WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
            workUnitQueryRequest.setCid(batchFormBO.getCid());
            workUnitQueryRequest.setDids(Collections.singletonList(secondaryOrganization));
            // Looks up the secondary organisation by its id, and only the first match's name is
            // sent, as company.
            Response<List<WorkUnitDto>> secondWorkUnit = hrWorkUnitQueryApi.findWorkUnitByDid(workUnitQueryRequest);
            if (secondWorkUnit.isSuccess() && Argument.isNotEmpty(secondWorkUnit.getData())) {
                String company = secondWorkUnit.getData().get(0).getName();
                formFieldDTOList.add(new FormFieldDTO("company", company));
            } else {
                // On a failed or empty lookup the company field is left out and processing
                // continues.
                log.error("大华商业-LeaveForm二级组织查询失败：{}", secondaryOrganization);
            }
        }
        if (Argument.isNotBlank(employeeLevel)) {
            Map<String, String> employeeLevelMap = GsonUtil.fromJson(employeeLevel, Map.class);
            String employeeLevelName = employeeLevelMap.get("name");
            if (Argument.isNotBlank(employeeLevelName)) {
                // Drops the first character of the level name, so a name X3 is sent as 3 and a
                // one-character name is sent as empty.
                formFieldDTOList.add(new FormFieldDTO("employee_level", employeeLevelName.substring(1)));
            }
        }
        // company and employee_level, when present, precede these fixed fields in the list.
        formFieldDTOList.add(new FormFieldDTO("employee_code", employeeCode));
        formFieldDTOList.add(new FormFieldDTO("applicant", employeeDto.getFullName()));
        // dep comes from the employee record's work unit, not from the form's own dep entry.
        formFieldDTOList.add(new FormFieldDTO("dep", employeeDto.getWorkUnitName()));
        formFieldDTOList.add(new FormFieldDTO("leave_type", leaveType));
        formFieldDTOList.add(new FormFieldDTO("gmt_start", gmtStart));
        formFieldDTOList.add(new FormFieldDTO("gmt_end", gmtEnd));
        formFieldDTOList.add(new FormFieldDTO("duration", duration));
        formFieldDTOList.add(new FormFieldDTO("qjyy001", qjyy001));
        formFieldDTOList.add(new FormFieldDTO("duration_day", durationDay));
        formFieldDTOList.add(new FormFieldDTO("staff_level", zhiweizhiji));

        DahuaWorkflowRequest request = new DahuaWorkflowRequest();
        request.setTitle(formName);
        request.setWorkflowId(workflowId);
        request.setFormFieldDTOList(formFieldDTOList);
        request.setFwUserId(workflowProcessBO.getFwUserId());
        // The returned id becomes the task id of the result; the third argument is passed as null.
        String requestId = fwClientService.createMainWorkFlow(request, dahuaConfig.getSyApiUrl(), null);
        FormTypeEnum formTypeEnum = FormTypeEnum.FORM_LEAVE;

        HanderResultDTO handerResultDTO = new HanderResultDTO();
        handerResultDTO.setTaskId(requestId);
        handerResultDTO.setCategoryId(formTypeEnum.getCategoryId());
        handerResultDTO.setEmployeeCode(employeeDto.getEmployeeCode());
        handerResultDTO.setFormName(formName);
        // The form type is stored as the enum constant name, FORM_LEAVE.
        handerResultDTO.setFormType(formTypeEnum.name());

        return handerResultDTO;
    }
}
