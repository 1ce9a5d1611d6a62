/*
 * Builds one hard-coded workflow request, sends it to the JAX-RPC workflow service, and submits an
 * existing request onward. createWorkFlow assembles six main-table fields and two detail tables of
 * one field each from fixed values. It gets a port from the injected locator and creates the
 * request as a fixed user, returning the request id the service gives back. sumitWorkFlow takes
 * such an id and sends it on with a submit call for the same workflow and user. Both methods get a
 * new port on each call, and they log and return null when getting the port or the remote call
 * throws.
 */
package com.drararix.pti.dahuaproperty.client;

import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowBaseInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowDetailTableInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowMainTableInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowRequestInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowRequestTableField;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowRequestTableRecord;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowServiceLocator;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowServicePortType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.rpc.ServiceException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FwClientServiceBACKUP {
    private static final Logger log = LoggerFactory.getLogger(FwClientServiceBACKUP.class);

    /**
     * Sent as the value of the clientid main-table field in createWorkFlow.
     * WorkflowRequestInfoBuilder reads the same field from configuration instead.
     */
    private String clientId = "com.dahua.esb.hr.Drararix";

    /**
     * Source of the service port. Neither method caches a port; each asks the locator again on
     * every call.
     */
    @Autowired
    private WorkflowServiceLocator workflowServiceLocator;
    public String createWorkFlow() {

        // Creator id, also passed as the acting user to doCreateWorkflowRequest. The same value is
        // hard-coded again in sumitWorkFlow.
        int userId = 2316;
        // Main-table fields as key/value pairs whose keys are form field names of the target
        // workflow. Their list order becomes the order of the fields sent.
        List<FormFieldDTO> formFieldDTOList = new ArrayList<>();
        FormFieldDTO formFieldDTO = new FormFieldDTO();
        formFieldDTO.setKey("clientid");
        formFieldDTO.setValue(clientId);
        formFieldDTOList.add(formFieldDTO);

        FormFieldDTO formFieldDTO1 = new FormFieldDTO();
        formFieldDTO1.setKey("Html");
        formFieldDTO1.setValue("代码块儿测试");
        formFieldDTOList.add(formFieldDTO1);

        FormFieldDTO taskId = new FormFieldDTO();
        taskId.setKey("url");
        taskId.setValue("文本1测试");
        formFieldDTOList.add(taskId);

        FormFieldDTO formFieldDTO2 = new FormFieldDTO();
        formFieldDTO2.setKey("Je1");
        formFieldDTO2.setValue("2.00");
        formFieldDTOList.add(formFieldDTO2);

        FormFieldDTO formFieldDTO4 = new FormFieldDTO();
        formFieldDTO4.setKey("xx2");
        formFieldDTO4.setValue("0");
        formFieldDTOList.add(formFieldDTO4);

        FormFieldDTO formFieldDTO5 = new FormFieldDTO();
        formFieldDTO5.setKey("xx1");
        formFieldDTO5.setValue("1");
        formFieldDTOList.add(formFieldDTO5);

        //明细表1
        List<FormFieldDTO> formFieldDTOList1 = new ArrayList<>();
        // Rows for the first detail table: a single field, which becomes the one record placed in
        // workflowDetailTableInfo[0].
        FormFieldDTO formFieldDTO3 = new FormFieldDTO();
        formFieldDTO3.setKey("ee1");
        formFieldDTO3.setValue("5.14");
        formFieldDTOList1.add(formFieldDTO3);

        //明细表2
        List<FormFieldDTO> formFieldDTOList2 = new ArrayList<>();
        // Rows for the second detail table, sent in workflowDetailTableInfo[1].
        FormFieldDTO formFieldDTO6 = new FormFieldDTO();
        formFieldDTO6.setKey("wb1");
        formFieldDTO6.setValue("文本2测试");
        formFieldDTOList2.add(formFieldDTO6);


        WorkflowServicePortType workflowServicePortType = null;
        // The port is fetched before any request object is built, so a locator failure returns
        // null without building the request.
        try {
            workflowServicePortType = workflowServiceLocator.getWorkflowServiceHttpPort();
        } catch (ServiceException e) {
            log.error("workflowServiceLocator#getWorkflowServiceHttpPort#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }

        WorkflowRequestInfo workflowRequestInfo = new WorkflowRequestInfo();
        workflowRequestInfo.setRequestName("第二个流程");
        WorkflowBaseInfo workflowBaseInfo = new WorkflowBaseInfo();
        workflowRequestInfo.setWorkflowBaseInfo( workflowBaseInfo );
        workflowBaseInfo.setWorkflowId("2110");//流程id
        workflowRequestInfo.setCanView(true);
        workflowRequestInfo.setCanEdit(true);
        // The request info takes the creator id as a string, while doCreateWorkflowRequest later
        // takes the same user as an int.
        workflowRequestInfo.setCreatorId(String.valueOf(userId));
        WorkflowMainTableInfo workflowMainTableInfo = new WorkflowMainTableInfo();
        // The main table holds exactly one record, and each FormFieldDTO becomes one field of it,
        // marked viewable and editable. With the six fields above, the field array has length 6.
        WorkflowRequestTableRecord[] workflowRequestTableRecord = new WorkflowRequestTableRecord[1];
        WorkflowRequestTableField[] workflowRequestTableField = new WorkflowRequestTableField[formFieldDTOList.size()];
        for (int i = 0; i < formFieldDTOList.size(); i++) {
            workflowRequestTableField[i] = new WorkflowRequestTableField();
            workflowRequestTableField[i].setFieldName(formFieldDTOList.get(i).getKey());
            workflowRequestTableField[i].setFieldValue(formFieldDTOList.get(i).getValue().toString());
            workflowRequestTableField[i].setView(true);
            workflowRequestTableField[i].setEdit(true);
        }
        workflowRequestTableRecord[0] = new WorkflowRequestTableRecord();
        workflowRequestTableRecord[0].setWorkflowRequestTableFields(workflowRequestTableField);
        workflowMainTableInfo.setRequestRecords(workflowRequestTableRecord);
        workflowRequestInfo.setWorkflowMainTableInfo(workflowMainTableInfo);

        //明细传值
        WorkflowDetailTableInfo[] workflowDetailTableInfo = new WorkflowDetailTableInfo[2];
        // The two-slot array is attached to the request before its slots are filled. Index 0
        // carries the first detail list and index 1 the second, so slot order decides which table
        // each list lands in.
        workflowRequestInfo.setWorkflowDetailTableInfos(workflowDetailTableInfo);
        workflowDetailTableInfo[0] = new WorkflowDetailTableInfo();
        workflowDetailTableInfo[1] = new WorkflowDetailTableInfo();

        // Same one-record pattern as the main table, applied to the first detail list.
        WorkflowRequestTableRecord[] workflowRequestTableRecord1 = new WorkflowRequestTableRecord[1];
        WorkflowRequestTableField[] workflowRequestTableField1 = new WorkflowRequestTableField[formFieldDTOList1.size()];
        for (int i = 0; i < formFieldDTOList1.size(); i++) {
            workflowRequestTableField1[i] = new WorkflowRequestTableField();
            workflowRequestTableField1[i].setFieldName(formFieldDTOList1.get(i).getKey());
            workflowRequestTableField1[i].setFieldValue(formFieldDTOList1.get(i).getValue().toString());
            workflowRequestTableField1[i].setView(true);
            workflowRequestTableField1[i].setEdit(true);
        }
        workflowRequestTableRecord1[0] = new WorkflowRequestTableRecord();
        workflowRequestTableRecord1[0].setWorkflowRequestTableFields(workflowRequestTableField1);
        workflowDetailTableInfo[0].setWorkflowRequestTableRecords(workflowRequestTableRecord1);

        //明细表2
        WorkflowRequestTableRecord[] workflowRequestTableRecord2 = new WorkflowRequestTableRecord[1];
        // The second detail table is built the same way and placed at index 1.
        WorkflowRequestTableField[] workflowRequestTableField2 = new WorkflowRequestTableField[formFieldDTOList2.size()];
        for (int i = 0; i < formFieldDTOList2.size(); i++) {
            workflowRequestTableField2[i] = new WorkflowRequestTableField();
            workflowRequestTableField2[i].setFieldName(formFieldDTOList2.get(i).getKey());
            workflowRequestTableField2[i].setFieldValue(formFieldDTOList2.get(i).getValue().toString());
            workflowRequestTableField2[i].setView(true);
            workflowRequestTableField2[i].setEdit(true);
        }
        workflowRequestTableRecord2[0] = new WorkflowRequestTableRecord();
        workflowRequestTableRecord2[0].setWorkflowRequestTableFields(workflowRequestTableField2);
        workflowDetailTableInfo[1].setWorkflowRequestTableRecords(workflowRequestTableRecord2);


        String requestid = null;
        try {
            // Sends the assembled request as userId. The returned string is the new request id,
            // which sumitWorkFlow later takes as an Integer.
            requestid = workflowServicePortType.doCreateWorkflowRequest(workflowRequestInfo, userId);
            return  requestid;
        } catch (RemoteException e) {
            // Remote failures are logged and turned into null, so a null result means either the
            // port lookup or the create call failed.
            log.error("workflowServiceLocator#getWorkflowServiceHttpPort#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }
    }

    /**
     * 推送流程
     */

    public String sumitWorkFlow(Integer requestId){

        // Submits an existing request identified by requestId. The id goes both inside the request
        // info as a string and to the service as a separate argument.
        WorkflowServicePortType workflowServicePortType = null;
        try {
            workflowServicePortType = workflowServiceLocator.getWorkflowServiceHttpPort();
        } catch (ServiceException e) {
            log.error("workflowServiceLocator#getWorkflowServiceHttpPort#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }

        WorkflowRequestInfo workflowRequestInfo = new WorkflowRequestInfo();
        WorkflowBaseInfo workflowBaseInfo = new WorkflowBaseInfo();
        workflowRequestInfo.setWorkflowBaseInfo( workflowBaseInfo );
        workflowBaseInfo.setWorkflowId("2110");//流程id
        workflowBaseInfo.setWorkflowName("测试");
        // The request info carries only the workflow id, a name and the request id. No field
        // values are included, only identifiers.
        workflowRequestInfo.setRequestId(String.valueOf(requestId));
        int userId = 2316;
        String result = null;
        try {
            // Passes the request id and the fixed user together with the action string submit and
            // one further fixed argument. The service's result string is returned unchanged.
            result = workflowServicePortType.submitWorkflowRequest(workflowRequestInfo, requestId, userId, "submit", "1");
        } catch (RemoteException e) {
            log.error("workflowServiceLocator#getWorkflowServiceHttpPort#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }

        return result;

    }

}
