/*
 * Client for the Fw workflow web service, reached through the Spring-injected
 * WorkflowServiceLocator. createMainWorkFlow turns a DahuaWorkflowRequest into a
 * WorkflowRequestInfo with WorkflowRequestInfoBuilder and submits it to a port at a caller-given
 * url. doForceOver and getUserIdByIdCard get their port without a url argument. Each of the three
 * methods logs and returns null when the port cannot be obtained or the remote call throws, so a
 * null result means either a failure or a null answer from the service.
 */
package com.drararix.pti.dahuaproperty.client;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowRequestInfo;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowServiceLocator;
import com.drararix.pti.dahuaproperty.fwwebservice.WorkflowServicePortType;

import java.rmi.RemoteException;
import java.util.List;

import javax.xml.rpc.ServiceException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FwClientService {

    private static final Logger log = LoggerFactory.getLogger(FwClientService.class);

    private String clientId = "com.dahua.esb.hr.Drararix";

    @Autowired
    private WorkflowServiceLocator workflowServiceLocator;

    @Autowired
    private WorkflowRequestInfoBuilder workflowRequestInfoBuilder;

    /**
     * Returns the request id string the service gives back for the new workflow, or null on
     * failure.
     */
    public String createMainWorkFlow(DahuaWorkflowRequest dahuaWorkflowRequest, String url, FjFieldDTO fj) {
        String title = dahuaWorkflowRequest.getTitle();
        String workflowId = dahuaWorkflowRequest.getWorkflowId();
        List<FormFieldDTO> formFieldDTOList = dahuaWorkflowRequest.getFormFieldDTOList();
        log.error("createMainWorkFlow#formFieldDTOList:{}", JsonUtil.toJson(formFieldDTOList));
        log.error("createMainWorkFlow#title:{}", title);
        log.error("createMainWorkFlow#workflowId:{}", workflowId);
        log.error("createMainWorkFlow#fj:{}", JsonUtil.toJson(fj));
        log.error("createMainWorkFlow#sonTable:{}", JsonUtil.toJson(dahuaWorkflowRequest.getFormDetailList()));

        // fwUserId must be a decimal integer string: "1024" becomes 1024, while null or
        // non-numeric text throws NumberFormatException here, before anything is built or sent.
        Integer userId = Integer.valueOf(dahuaWorkflowRequest.getFwUserId());

        // The request title doubles as the workflow name; main fields and then detail tables are
        // added before build takes workflowId, userId and fj.
        WorkflowRequestInfo workflowRequestInfo =
                workflowRequestInfoBuilder
                        .getOneInstance()
                        .setWorkflowName(title)
                        .addMainData(formFieldDTOList)
                        .addDetailData(dahuaWorkflowRequest.getFormDetailList())
                        .build(workflowId, userId, fj);

        String requestid = null;
        WorkflowServicePortType workflowServicePortType = null;
        try {
            // The url argument picks the endpoint for this call only; the other two methods use
            // the locator's no-argument port.
            workflowServicePortType = workflowServiceLocator.getWorkflowServiceHttpPort(url);
        } catch (ServiceException e) {
            log.error("workflowServiceLocator#getWorkflowServiceHttpPort#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }

        try {
            // The same userId put into the built request is also passed as the submitting user,
            // and a RemoteException is logged and turned into null.
            requestid = workflowServicePortType.doCreateWorkflowRequest(workflowRequestInfo, userId);
        } catch (RemoteException e) {
            log.error("workflowServiceLocator#getWorkflowServiceHttpPort#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }
        return requestid;
    }

    /**
     * Passes requestId and userId straight to the service's doForceOver and returns its string
     * result, or null if the port or the call fails.
     */
    public String doForceOver(int requestId, int userId) {
        WorkflowServicePortType workflowServicePortType = null;
        try {
            workflowServicePortType = workflowServiceLocator.getWorkflowServiceHttpPort();
        } catch (ServiceException e) {
            log.error("workflowServiceLocator#doForceOver#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }

        String result = null;
        try {
            result = workflowServicePortType.doForceOver(requestId, userId);
        } catch (RemoteException e) {
            log.error("workflowServiceLocator#doForceOver#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }
        return result;
    }

    /**
     * Maps an identity card number to a Fw user id string; SyncUtils calls this with the identity
     * code of the chosen approver.
     */
    public String getUserIdByIdCard(String idCard) {
        WorkflowServicePortType workflowServicePortType = null;
        try {
            workflowServicePortType = workflowServiceLocator.getWorkflowServiceHttpPort();
        } catch (ServiceException e) {
            log.error("workflowServiceLocator#getUserIdByIdCard#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }

        String result = null;
        try {
            result = workflowServicePortType.getUserIdByIDCard(idCard);
        } catch (RemoteException e) {
            log.error("workflowServiceLocator#getUserIdByIdCard#error:{}", ExceptionUtils.getStackTrace(e));
            return null;
        }
        return result;
    }


}
