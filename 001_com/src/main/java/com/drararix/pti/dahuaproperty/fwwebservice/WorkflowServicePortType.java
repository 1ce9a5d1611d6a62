/*
 * The four OA operations a stub must offer, each answering one string and reporting failure as
 * RemoteException; in the HTTP stub, an argument's position decides its in0 to in4 element name.
 */
package com.drararix.pti.dahuaproperty.fwwebservice;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Stand-in for the class generated from the customer OA's WorkflowService WSDL (not on Maven).
 */
public interface WorkflowServicePortType extends Remote {

    String doCreateWorkflowRequest(WorkflowRequestInfo in0, int in1) throws RemoteException;

    String doForceOver(int in0, int in1) throws RemoteException;

    String submitWorkflowRequest(WorkflowRequestInfo in0, int in1, int in2, String in3, String in4) throws RemoteException;

    String getUserIdByIDCard(String in0) throws RemoteException;
}
