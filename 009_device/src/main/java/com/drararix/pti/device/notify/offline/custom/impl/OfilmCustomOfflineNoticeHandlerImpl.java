/*
 * Custom offline-notice handler registered for the company id named in its @CustomCid annotation.
 * On the email path it renders the body with a dedicated template and sends one message to all
 * addresses configured for that company. The app and phone-message paths do nothing.
 */
package com.drararix.pti.device.notify.offline.custom.impl;

import com.drararix.pti.device.annotation.CustomCid;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.common.cons.CidEnum;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@CustomCid(CidEnum.OFILM)
@Service
public class OfilmCustomOfflineNoticeHandlerImpl extends AbstractCustomOfflineNoticeHandler {

    private static final Logger log = LoggerFactory.getLogger(OfilmCustomOfflineNoticeHandlerImpl.class);


    @Autowired
    private CompanyService companyService;

    @Override
    public void sendEmailNotice(Long cid, String companyName, List<MachineDto> offlineDevList) {
        String emailData = emailTemplate.getOfilmTemplate(offlineDevList);
        String[] emails = companyService.getAC4DeviceOfflineNoticeEmail(cid);
        // When the company has no configured recipient addresses, the call is logged and returns,
        // and the body rendered above is not used.
        if (ArrayUtils.isEmpty(emails)) {
            log.error("oflim_do_not_has_av_config");
            return;
        }
        // A null company name drops the prefix. A name X gives the subject "X - " followed by the
        // alarm text, while null gives the alarm text alone.
        messageService.sendEmailByHR(cid, (companyName == null ? "" : companyName + " - ")
                + "考勤设备离线报警", emailData, emails);
    }

    @Override
    public void sendAppNotice(Long cid, String companyName, List<MachineDto> offlineDevList) {

    }

    @Override
    public void sendPhoneMsgNotice(Long cid, String companyName, List<MachineDto> offlineDevList) {

    }
}
