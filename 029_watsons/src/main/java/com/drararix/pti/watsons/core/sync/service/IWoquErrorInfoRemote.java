/*
 * Three void operations: one takes a cid, two codes and request and response JSON strings; two
 * take only a file path.
 */
package com.drararix.pti.watsons.core.sync.service;

public interface IWoquErrorInfoRemote {

    void createInterfaceResult(String cid, String otherCode, String wqCode, String reqJson, String respJson);

    void handleSyncEmail(String filePath);

    void handleInterfaceEmail(String filePath);
}
