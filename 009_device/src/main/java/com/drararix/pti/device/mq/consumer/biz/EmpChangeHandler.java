/*
 * Schedules a later deletion of a departed employee's biometric data, when the company's device
 * config asks for it after leave. execute parses the message JSON into a SharedDataMqRequest and
 * passes it to leaveDelEmpBio. That method reads the changes to the eid and gmt_leave fields and
 * registers a timed push with DeviceTimedPushService. The topic and tag it pushes match the two
 * halves of the key that EmpLeaveDelBioDataHandler returns, and that handler does the actual
 * deletion. Every path of execute reports success, including skipped and malformed messages.
 */
package com.drararix.pti.device.mq.consumer.biz;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.device.biz.core.config.DeviceConfigService;
import com.drararix.pti.device.biz.core.device.DeviceTimedPushService;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.mq.consumer.data.DelEmpBioData;
import com.drararix.shared.data.domain.mq.MqFieldData;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class EmpChangeHandler implements IMqBizHandler {

    @Autowired
    private DeviceConfigService configService;
    @Autowired
    private DeviceTimedPushService pushService;

    @Override
    public String getBizKey() {
        return "HR_DATA_TOPIC:PTI_DEVICE_EMP_CHANGE";
    }

    @Override
    public IResult execute(String msgId, String object) {
        SharedDataMqRequest request = JsonUtil.toObj(object, SharedDataMqRequest.class);
        // A body that JSON parsing turns into null is reported as success without any work.
        if (Objects.isNull(request)) {
            return DefaultResult.success();
        }
        leaveDelEmpBio(request);
        return DefaultResult.success();
    }

    /**
     * 离职后删除人员的生物数据
     */
    private void leaveDelEmpBio(SharedDataMqRequest request) {
        Long cid = request.getParamCid();
        PtiDeviceConfigDO config = configService.get(cid);
        // A company with no config row, or with the flag off, falls through to the final log line
        // and schedules nothing.
        if (config != null && config.isNeedLeaveDelBio()) {

            LinkedHashMap<String, MqFieldData> fields = request.getFields();
            MqFieldData eidField = fields.get("eid");
            if (null == eidField) {
                log.error("EmpChangeService_eid_is_empty cid: {} eid: {}", cid, eidField);
                return;
            }
            Integer eid = null;
            try {
                // The eid arrives as text in the field's new value, and a non-numeric or null
                // value throws here and is logged.
                eid = Integer.parseInt(eidField.getNewVal());
            } catch (Exception e) {
                log.error("EmpChangeService_eid_format_failed cid: {} eid: {}", cid, eidField);
            } finally {
                // The finally block is the one exit for a missing eid: whether or not parsing
                // threw, a null eid ends the method here.
                if (null == eid) {
                    return;
                }
            }

            log.info("EmpChangeService 员工信息变化 cid: {} eid: {} ", cid, eid);

            MqFieldData gmtLeaveField = fields.get("gmt_leave");
            if (Argument.isNull(gmtLeaveField)) {
                log.info("EmpChangeService 离职日期为空 cid: {} ", cid);
                return;
            }

            String gmtLeaveOld = gmtLeaveField.getOldVal();
            String gmtLeaveNew = gmtLeaveField.getNewVal();
            // Only a non-blank new leave date schedules a deletion, so clearing the date (old
            // value set, new value blank) does nothing here.
            if (Argument.isBlank(gmtLeaveNew)) {
                log.info("EmpChangeService 离职日期为空 cid: {}  gmtLeaveOld: {} gmtLeaveNew: {}", cid, gmtLeaveOld, gmtLeaveNew);
                return;
            }
            log.info("EmpChangeService 离职日期 cid: {}  gmtLeaveOld: {} gmtLeaveNew: {}", cid, gmtLeaveOld, gmtLeaveNew);
            // 离职日期 第二天 清除生物数据
            LocalDate localDate = LocalDate.parse(gmtLeaveNew, DateTimeFormatter.ofPattern(DateUtils.matchDate(gmtLeaveNew)));
            // The push is set for midnight at the start of the day after the leave date, so the
            // data stays for the whole leave date itself: leave date D gives D+1 at 00:00.
            LocalDateTime pushTime = LocalDateTime.of(localDate.plusDays(1), LocalTime.of(0, 0, 0));
            pushService.create(cid, "HR_DATA_TOPIC", "PTI_DEVICE_EMP_LEAVE_DEL_BIO", new DelEmpBioData(cid, eid), pushTime);
            return;
        }
        log.info("company_not_support_leaveDelBio");
    }

}
