/*
 * Builds WorkflowServicePortType stubs for a given or configured address. Each getter returns a
 * new WorkflowServiceHttpBindingStub, nothing is cached, and the only state is the address string
 * Spring injects.
 */
package com.drararix.pti.dahuaproperty.fwwebservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the class generated from the customer OA's WorkflowService WSDL (not on Maven).
 * The port address comes from the setting dahuaproperty.workflow-service-address.
 */
@Component
public class WorkflowServiceLocator {

    /**
     * If the property is not set, the built-in default address is used.
     */
    @Value("${dahuaproperty.workflow-service-address:http://esb.erp.customer.example:10001/WorkflowService}")
    private String workflowServiceHttpPortAddress;

    public String getWorkflowServiceHttpPortAddress() {
        return workflowServiceHttpPortAddress;
    }

    public WorkflowServicePortType getWorkflowServiceHttpPort() throws ServiceException {
        return getWorkflowServiceHttpPort(workflowServiceHttpPortAddress);
    }

    /**
     * Text that is not a valid URL, such as one without a scheme, is rethrown as a
     * ServiceException; no connection is attempted at this point.
     */
    public WorkflowServicePortType getWorkflowServiceHttpPort(String portAddress) throws ServiceException {
        try {
            return getWorkflowServiceHttpPort(new URL(portAddress));
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
    }

    public WorkflowServicePortType getWorkflowServiceHttpPort(URL portAddress) throws ServiceException {
        return new WorkflowServiceHttpBindingStub(portAddress);
    }
}
