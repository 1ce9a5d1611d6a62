/*
 * JAX-RPC service interface that hands out the workflow web service port, at either its configured
 * address or a caller-supplied URL.
 */
package com.drararix.pti.dahuaproperty.fwwebservice;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WorkflowService extends Service {
    String getWorkflowServiceHttpPortAddress();

    WorkflowServicePortType getWorkflowServiceHttpPort() throws ServiceException;

    WorkflowServicePortType getWorkflowServiceHttpPort(URL portAddress) throws ServiceException;
}
