/*
 * Declares two sync entry points, each taking a type and an sfEmployeeCode.
 */
package com.drararix.pti.breadtalk.biz.sync.person;

public interface SyncAllPersonTask {

    void syncAll(String type, String sfEmployeeCode, String operate);

    void syncAllOfPosition(String type, String sfEmployeeCode);
}
