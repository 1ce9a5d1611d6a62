/*
 * Converts an entry form into a new main workflow on the remote system. process2Dahua reads the
 * form's data map and copies its values, under the remote system's field names, into a list of
 * FormFieldDTO pairs. It then looks up the applicant through WoquCoreService to add the employee
 * code and name. It sends the request through FwClientService, using the workflow id and API URL
 * from DahuaConfig. The returned request id, the FORM_ENTRY_QR category, the employee code and the
 * form summary are packed into a HanderResultDTO.
 */
package com.drararix.pti.dahuaproperty.handler.impl;

import com.drararix.hr.query.center.domain.dto.EmployeeDto;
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
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FormEntryHandler implements IDahuaFormHandler {
    private final static Logger log = LoggerFactory.getLogger(FormEntryHandler.class);
    @Autowired
    private DahuaConfig dahuaConfig;
    @Resource
    private FwClientService fwClientService;
    @Autowired
    private WoquCoreService woquCoreService;

    @Override
    public HanderResultDTO process2Dahua(WorkflowProcessBO workflowProcessBO) {
        BatchFormBO batchFormBO = workflowProcessBO.getBatchFormBO();
        List<FormFieldDTO> formFieldDTOList = new ArrayList<>();
        // The target workflow id comes from configuration, not from the form, so every entry form
        // goes to the same remote workflow.
        String workflowId = dahuaConfig.getWuyeRuzhiwfId();
        FormDTO formDTO = batchFormBO.getFormDTO();
        Map<String, Object> dataMap = formDTO.getDataMap();
        String formBid = workflowProcessBO.getFormBid();
        // The local form bid is sent as billid, which links the remote record back to this form.
        formFieldDTOList.add(new FormFieldDTO("billid", formBid));
        // applicant is not sent as a field; it is parsed further down as the employee id for the
        // lookup.
        String applicant = MapUtils.getString(dataMap, "applicant");
        String workUnit = MapUtils.getString(dataMap,"work_unit");
        // work_unit fills both sqrbm here and npdepartment further down.
        formFieldDTOList.add(new FormFieldDTO("sqrbm", workUnit));
        // The workflow start time is passed through as the string it already is, with no date
        // parsing or reformatting.
        String createTimeStr = workflowProcessBO.getStartTime();
        formFieldDTOList.add(new FormFieldDTO("sqrq", createTimeStr));
        // MapUtils.getString returns null for a missing key and otherwise the value's string form,
        // so absent form values are passed on as null rather than skipped.
        String oaSyfw = MapUtils.getString(dataMap, "oa_syfw");
        formFieldDTOList.add(new FormFieldDTO("syfw1", oaSyfw));
        String ssjg = MapUtils.getString(dataMap, "ssjg");
        formFieldDTOList.add(new FormFieldDTO("sqdw", ssjg));
        String oaRzlx2 = MapUtils.getString(dataMap, "oa_rzlx2");
        formFieldDTOList.add(new FormFieldDTO("rztype", oaRzlx2));
        String fullName = MapUtils.getString(dataMap, "full_name");
        formFieldDTOList.add(new FormFieldDTO("lyname", fullName));
        // position_description is sent twice, as ypjob here and as xyjob further down.
        String positionDescription = MapUtils.getString(dataMap,"position_description");
        formFieldDTOList.add(new FormFieldDTO("ypjob", positionDescription));
        String oaNpdw2 = MapUtils.getString(dataMap,"oa_npdw2");
        formFieldDTOList.add(new FormFieldDTO("npcompany", oaNpdw2));
        formFieldDTOList.add(new FormFieldDTO("npdepartment", workUnit));
        String oaMsry2 = MapUtils.getString(dataMap,"oa_msry2");
        formFieldDTOList.add(new FormFieldDTO("msperson", oaMsry2));
        String oaMssj2 = MapUtils.getString(dataMap,"oa_mssj2");
        formFieldDTOList.add(new FormFieldDTO("msdate", oaMssj2));
        String oaZblx2 = MapUtils.getString(dataMap,"oa_zblx2");
        formFieldDTOList.add(new FormFieldDTO("cbtype", oaZblx2));
        String oaJlly2 = MapUtils.getString(dataMap,"oa_jlly2");
        formFieldDTOList.add(new FormFieldDTO("jlsource", oaJlly2));
        String oaJllyqt = MapUtils.getString(dataMap,"oa_jllyqt");
        formFieldDTOList.add(new FormFieldDTO("jlsourceqt", oaJllyqt));
        String gender = MapUtils.getString(dataMap,"gender");
        formFieldDTOList.add(new FormFieldDTO("sex", gender));
        String dateOfBirth = MapUtils.getString(dataMap,"date_of_birth");
        formFieldDTOList.add(new FormFieldDTO("csrq", dateOfBirth));
        String maritalStatus = MapUtils.getString(dataMap,"marital_status");
        formFieldDTOList.add(new FormFieldDTO("hyzktxt", maritalStatus));
        formFieldDTOList.add(new FormFieldDTO("jg", MapUtils.getString(dataMap,"original_place")));
        formFieldDTOList.add(new FormFieldDTO("hjdtxt", MapUtils.getString(dataMap,"oa_hjd2")));
        formFieldDTOList.add(new FormFieldDTO("nowaddress", MapUtils.getString(dataMap,"oa_xzz2")));
        formFieldDTOList.add(new FormFieldDTO("finishacademy1", MapUtils.getString(dataMap,"establishment")));  // 应该是毕业学校
        formFieldDTOList.add(new FormFieldDTO("profession1", MapUtils.getString(dataMap,"major")));
        formFieldDTOList.add(new FormFieldDTO("educational1txt", MapUtils.getString(dataMap,"educational_level")));
        formFieldDTOList.add(new FormFieldDTO("finishdate1", MapUtils.getString(dataMap,"end_date")));        // 应该是离校时间
        formFieldDTOList.add(new FormFieldDTO("positionaltxt", MapUtils.getString(dataMap,"professional_title")));  // 应该是职称
        formFieldDTOList.add(new FormFieldDTO("senioritytxt", MapUtils.getString(dataMap,"oa_zyzg2")));            // 应该是职业资格
        formFieldDTOList.add(new FormFieldDTO("workyears", MapUtils.getString(dataMap,"oa_gznx2")));
        formFieldDTOList.add(new FormFieldDTO("majoryears", MapUtils.getString(dataMap,"oa_xggznx2")));
        formFieldDTOList.add(new FormFieldDTO("majoryears", MapUtils.getString(dataMap,"oa_xggznx2")));  //  工作经历
        formFieldDTOList.add(new FormFieldDTO("nowsalarymonth", MapUtils.getString(dataMap,"oa_mjsj")));                             //  现薪酬
        formFieldDTOList.add(new FormFieldDTO("destsalarymonth", MapUtils.getString(dataMap,"oa_zdxjyq")));
        formFieldDTOList.add(new FormFieldDTO("nowsalaryyear", MapUtils.getString(dataMap,"oa_mqxj")));  //  应该是年度现薪酬，对应不上
        formFieldDTOList.add(new FormFieldDTO("destsalaryyear", MapUtils.getString(dataMap,"oa_zdxjyq2")));
        formFieldDTOList.add(new FormFieldDTO("idnumber", MapUtils.getString(dataMap,"identity_code")));
        formFieldDTOList.add(new FormFieldDTO("evaluate01", MapUtils.getString(dataMap,"srl01")));     //  自我评价
        formFieldDTOList.add(new FormFieldDTO("evaluate02", MapUtils.getString(dataMap,"srl02")));
        formFieldDTOList.add(new FormFieldDTO("evaluate03", MapUtils.getString(dataMap,"srl03")));
        formFieldDTOList.add(new FormFieldDTO("evaluate04", MapUtils.getString(dataMap,"srl04")));
        formFieldDTOList.add(new FormFieldDTO("evaluate05", MapUtils.getString(dataMap,"srl05")));
        formFieldDTOList.add(new FormFieldDTO("evaluate06", MapUtils.getString(dataMap,"srl06")));
        formFieldDTOList.add(new FormFieldDTO("evaluate07", MapUtils.getString(dataMap,"srl07")));
        formFieldDTOList.add(new FormFieldDTO("evaluate08", MapUtils.getString(dataMap,"srl08")));
        formFieldDTOList.add(new FormFieldDTO("evaluate09", MapUtils.getString(dataMap,"srl09")));
        formFieldDTOList.add(new FormFieldDTO("evaluate10", MapUtils.getString(dataMap,"srl10")));
        formFieldDTOList.add(new FormFieldDTO("evaluate11", MapUtils.getString(dataMap,"srl11")));
        formFieldDTOList.add(new FormFieldDTO("evaluate12", MapUtils.getString(dataMap,"srl12")));   //  自我评价
        // These dotted names are looked up as single literal keys in dataMap. MapUtils does not
        // descend into a nested salary_information map, so they resolve only when the map stores
        // them flat under the full dotted name.
        formFieldDTOList.add(new FormFieldDTO("sygz", MapUtils.getString(dataMap,"salary_information.basic_monthly_salary")));              // 试用工资
        formFieldDTOList.add(new FormFieldDTO("zzgz", MapUtils.getString(dataMap,"salary_information.basic_daily_salary")));
        formFieldDTOList.add(new FormFieldDTO("nsr", MapUtils.getString(dataMap,"salary_information.year_money")));
        formFieldDTOList.add(new FormFieldDTO("htnx", MapUtils.getString(dataMap,"qdhtnx")));
        formFieldDTOList.add(new FormFieldDTO("xyq", MapUtils.getString(dataMap,"probation")));
        formFieldDTOList.add(new FormFieldDTO("xyjob", MapUtils.getString(dataMap,"position_description")));      //  录用条件

        // The ylz fields are copied under the same names they have in the form data.
        formFieldDTOList.add(new FormFieldDTO("ylzxm", MapUtils.getString(dataMap,"ylzxm")));                               //  紧急情况
        formFieldDTOList.add(new FormFieldDTO("ylzgwxzmonth", MapUtils.getString(dataMap,"ylzgwxzmonth")));
        formFieldDTOList.add(new FormFieldDTO("ylzgwxzyear", MapUtils.getString(dataMap,"ylzgwxzyear")));


        // applicant must be a numeric id string. If it is missing or not numeric, Integer.valueOf
        // throws NumberFormatException before any remote call is made, e.g. "1024" parses but ""
        // or null does not. A null EmployeeDto fails on the next line.
        EmployeeDto employeeDto = woquCoreService.findEmployee(batchFormBO.getCid(), Integer.valueOf(applicant));
        String employeeCode = employeeDto.getEmployeeCode();
        Map<String, Object> extMap = batchFormBO.getExtMap();
        // The extMap summary serves twice: as the remote workflow title and as the form name in
        // the result.
        String formName = MapUtils.getString(extMap, "summary");
        // The employee code and full name come from the HR lookup, not from the form data, and are
        // appended after all form fields.
        formFieldDTOList.add(new FormFieldDTO("employee_code", employeeCode));
        formFieldDTOList.add(new FormFieldDTO("sqr", employeeDto.getFullName()));

        DahuaWorkflowRequest request = new DahuaWorkflowRequest();
        request.setTitle(formName);
        request.setWorkflowId(workflowId);
        request.setFormFieldDTOList(formFieldDTOList);
        request.setFwUserId(workflowProcessBO.getFwUserId());
        // The third argument is passed as null; the returned string is kept as the result's task
        // id.
        String requestId = fwClientService.createMainWorkFlow(request, dahuaConfig.getSyApiUrl(), null);
        // Category and form type come from FORM_ENTRY_QR, the same constant whose tag the factory
        // maps to this handler, so the result is labeled the way it was dispatched.
        FormTypeEnum formTypeEnum = FormTypeEnum.FORM_ENTRY_QR;
        HanderResultDTO handerResultDTO = new HanderResultDTO();
        handerResultDTO.setTaskId(requestId);
        handerResultDTO.setCategoryId(formTypeEnum.getCategoryId());
        handerResultDTO.setEmployeeCode(employeeDto.getEmployeeCode());
        handerResultDTO.setFormName(formName);
        // The form type is stored as the enum constant's name, i.e. "FORM_ENTRY_QR", not its tag.
        handerResultDTO.setFormType(formTypeEnum.name());
        return handerResultDTO;
    }


}
