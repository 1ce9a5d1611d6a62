/*
 * Assembles a WorkflowRequestInfo from main-table key/value fields, an optional attachment field
 * and optional detail tables. Callers get a fresh builder from the Spring bean through
 * getOneInstance and add data with the fluent addMainData, addDetailData and setWorkflowName
 * methods. They then call build with the workflow id, the creator and the attachment. build
 * appends the configured client id to the main fields, turns them into one main-table record and
 * hands detail tables to generateFormDetail. The field lists are instance state that build
 * modifies, so each instance is meant to hold the data of one request.
 */
package com.drararix.pti.dahuaproperty.client;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.dahuaproperty.config.DahuaConfig;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowBaseInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowDetailTableInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowMainTableInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowRequestInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowRequestTableField;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowRequestTableRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WorkflowRequestInfoBuilder {

    /**
     * Supplies the client id that build adds. getOneInstance hands this same config to each new
     * builder.
     */
    @Autowired
    private DahuaConfig dahuaConfig;

    /**
     * Becomes the request name, and stays null if setWorkflowName is not called.
     */
    private String workflowName;

    private List<FormFieldDTO> formFieldDTOList = new ArrayList<>();

    private List<FormDetailDTO> formDetailDTOList = new ArrayList<>();

    private Map<Integer,List<FormFieldDTO>> deailIndex2Map = new HashMap<>();


    /**
     * Returns a new builder with empty lists that shares only this bean's config, so data added
     * for one request does not pass through the shared bean into the next.
     */
    public WorkflowRequestInfoBuilder getOneInstance() {
        return new WorkflowRequestInfoBuilder(dahuaConfig);
    }

    private WorkflowRequestInfoBuilder(DahuaConfig dahuaConfig) {
        this.dahuaConfig = dahuaConfig;
    }

    public WorkflowRequestInfoBuilder addMainData(String key, String value) {
        FormFieldDTO formFieldDTO = new FormFieldDTO(key, value);
        formFieldDTOList.add(formFieldDTO);
        return this;
    }

    public WorkflowRequestInfoBuilder addMainData(FormFieldDTO formFieldDTO) {
        formFieldDTOList.add(formFieldDTO);
        return this;
    }

    /**
     * Replaces the held list with the caller's list instead of copying it. Fields added earlier
     * through the single-item overloads are dropped, and build's clientid append goes into the
     * caller's list.
     */
    public WorkflowRequestInfoBuilder addMainData(List<FormFieldDTO> formFieldDTOList) {
        this.formFieldDTOList = formFieldDTOList;
        return this;
    }

    /**
     * Replaces any earlier detail list. build sets detail tables only when Argument.isNotEmpty
     * accepts this list.
     */
    public WorkflowRequestInfoBuilder addDetailData(List<FormDetailDTO> formDetailList){
        this.formDetailDTOList = formDetailList;
        return this;
    }



    public WorkflowRequestInfoBuilder setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
        return this;
    }


    public WorkflowRequestInfo build(String workflowId, final Integer userId, FjFieldDTO fjFieldDTO) {
        // Added before the field array is sized, so clientid is counted. Two fields added by the
        // caller give a main array of length 3, or 4 with an attachment. Each call to build
        // appends clientid again.
        formFieldDTOList.add(new FormFieldDTO("clientid",dahuaConfig.getClientId()));

        WorkflowRequestInfo workflowRequestInfo = new WorkflowRequestInfo();
        workflowRequestInfo.setRequestName(workflowName);
        workflowRequestInfo.setCanView(true);
        workflowRequestInfo.setCanEdit(true);
        workflowRequestInfo.setCreatorId(String.valueOf(userId));

        WorkflowBaseInfo workflowBaseInfo = new WorkflowBaseInfo();
        workflowRequestInfo.setWorkflowBaseInfo(workflowBaseInfo);
        workflowBaseInfo.setWorkflowId(workflowId);
        WorkflowMainTableInfo workflowMainTableInfo = new WorkflowMainTableInfo();
        WorkflowRequestTableRecord[] workflowRequestTableRecord = new WorkflowRequestTableRecord[1];
        // One extra slot is reserved when an attachment is given. It is filled after the loop at
        // index formFieldDTOList.size().
        WorkflowRequestTableField[] workflowRequestTableField = new WorkflowRequestTableField[
                Argument.isNotNull(fjFieldDTO) ? formFieldDTOList.size() + 1:formFieldDTOList.size()];
        for (int i = 0; i < formFieldDTOList.size(); i++) {
            workflowRequestTableField[i] = new WorkflowRequestTableField();
            workflowRequestTableField[i].setFieldName(formFieldDTOList.get(i).getKey());
            workflowRequestTableField[i].setFieldValue(formFieldDTOList.get(i).getValue() );
            workflowRequestTableField[i].setView(true);
            workflowRequestTableField[i].setEdit(true);
        }
        //处理附件
        if (Argument.isNotNull(fjFieldDTO)) {
            // The attachment is the only field given a field type. It takes the last slot, for
            // example index 3 when three plain fields come before it.
            workflowRequestTableField[formFieldDTOList.size()] = new WorkflowRequestTableField();
            workflowRequestTableField[formFieldDTOList.size()].setFieldName(fjFieldDTO.getKey());
            workflowRequestTableField[formFieldDTOList.size()].setFieldValue(fjFieldDTO.getValue());
            workflowRequestTableField[formFieldDTOList.size()].setFieldType(fjFieldDTO.getType());
            workflowRequestTableField[formFieldDTOList.size()].setView(true);
            workflowRequestTableField[formFieldDTOList.size()].setEdit(true);
        }
        // The main table always carries exactly one record holding every field.
        workflowRequestTableRecord[0] = new WorkflowRequestTableRecord();
        workflowRequestTableRecord[0].setWorkflowRequestTableFields(workflowRequestTableField);
        workflowMainTableInfo.setRequestRecords(workflowRequestTableRecord);

        workflowRequestInfo.setWorkflowMainTableInfo(workflowMainTableInfo);
        if(Argument.isNotEmpty(formDetailDTOList)){
            workflowRequestInfo.setWorkflowDetailTableInfos(generateFormDetail());
        }

        return workflowRequestInfo;
    }

    /**
     * generate form detail table(明细表)
     */
    private WorkflowDetailTableInfo[] generateFormDetail() {
        // Builds one WorkflowDetailTableInfo per FormDetailDTO in list order and returns them as
        // an array in that same order.
        List<WorkflowDetailTableInfo> detailTableInfos = new ArrayList<>();
        formDetailDTOList.forEach(i->{
            WorkflowDetailTableInfo tableInfo = new WorkflowDetailTableInfo();

            tableInfo.setTableTitle(i.getTitle());
            List<Map<String, String>>  detailFieldDTOList= i.getDetailFieldDTOList();
            // A table without rows still sends its column names from getFields, so the table is
            // declared but gets no records.
            if(Argument.isEmpty(detailFieldDTOList)){
                tableInfo.setTableFieldName(i.getFields());
            }else{
                // field names are taken from the first row's keys
                tableInfo.setTableFieldName(detailFieldDTOList.get(0).keySet().stream().toArray(String[]::new));
                for (int j = 0;j < detailFieldDTOList.size();j++) {
                    // Each row map becomes one record whose recordOrder is its row index and whose
                    // fields follow the map's iteration order. For rows {a=1,b=2} and {a=3,b=4}
                    // this gives records 0 and 1, each with fields a and b.
                    tableInfo.setWorkflowRequestTableRecords(IntStream.range(0, detailFieldDTOList.size()).mapToObj(rowIndex -> {
                        Map<String, String> detailField = detailFieldDTOList.get(rowIndex);
                        WorkflowRequestTableRecord detailRecord = new WorkflowRequestTableRecord();
                        detailRecord.setRecordOrder(rowIndex);
                        List<WorkflowRequestTableField> fieldList = new ArrayList<>();
                        detailField.forEach((k,v)->{
                            WorkflowRequestTableField field = new WorkflowRequestTableField();
                            field.setFieldName(k);
                            field.setFieldValue(v);
                            field.setView(true);
                            field.setEdit(true);
                            fieldList.add(field);
                        });
                        // The row's fields are collected into a list first because a map's size is
                        // only known after forEach has run. They are then converted to the array
                        // type the record needs.
                        detailRecord.setWorkflowRequestTableFields(fieldList.stream().toArray(WorkflowRequestTableField[]::new));
                        return detailRecord;
                    }).toArray(WorkflowRequestTableRecord[]::new));

                }



            }
            detailTableInfos.add(tableInfo);
        });

        return detailTableInfos.stream().toArray(WorkflowDetailTableInfo[]::new);
    }



}
