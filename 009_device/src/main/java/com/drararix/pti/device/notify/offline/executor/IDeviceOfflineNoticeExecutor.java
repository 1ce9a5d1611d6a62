/*
 * Contract for sending offline-device notices for one company id.
 */
package com.drararix.pti.device.notify.offline.executor;

public interface IDeviceOfflineNoticeExecutor {

    void notifyMsg(Long cid);
}
