/*
 * Declares one send operation per channel (email, app, phone message), each taking the company id,
 * its display name and the offline devices.
 */
package com.drararix.pti.device.notify.offline.custom;

import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.util.List;

public interface ICustomOfflineNoticeHandler {

    void sendEmailNotice(Long cid, String companyName, List<MachineDto> offlineDevList);

    void sendAppNotice(Long cid, String companyName, List<MachineDto> offlineDevList);

    void sendPhoneMsgNotice(Long cid, String companyName, List<MachineDto> offlineDevList);
}
